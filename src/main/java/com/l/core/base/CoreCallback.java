package com.l.core.base;

/**
 * 封装的接口回调类
 * 
 */
public interface CoreCallback
{
}
