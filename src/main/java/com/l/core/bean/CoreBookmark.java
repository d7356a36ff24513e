/*
 * Stores one bookmark as plain mutable fields, a title, a type and an offset, each read and
 * written through setters and getters with no checks.
 */
package com.l.core.bean;

/**
 * 书签
 */
public final class CoreBookmark
{
	/**
	 * Stays -1 until setOffset runs; type likewise starts at -1.
	 */
	private int offset = -1;
	/** 备注 */
	private String note = "";
	private String title = "";
	
	private int type = -1;

	/** 获取书签名 */
	public final String getTitle()
	{
		return title;
	}
	
	/** 设置书签的类型 */
	public final void setType(int type)
	{
		this.type = type;
	}
	
	/** 设置书签名 */
	public final void setTitle(String title)
	{
		this.title = title;
	}

	/** 获取书签的类型 */
	public final int getType()
	{
		return type;
	}
	
	/** 设置书签的偏移量  */
	public final void setOffset(int offset)
	{
		this.offset = offset;
	}

	/** 获取书签的偏移量  */
	public final int getOffset()
	{
		return offset;
	}
}
