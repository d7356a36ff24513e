package com.belvatix.xd.coredata;

/**
 * 两个整数值
 */
public class IntPair {
    /**
     * 第一个值
     */
    public int first;
    /**
     * 第二个值
     */
    public int second;
}
