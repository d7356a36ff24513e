/*
 * Base fields shared by text styles: a Paint, a start position, a length, spacing and an offset.
 */
package com.l.text.paint;

import android.graphics.Paint;

public abstract class PaintStyle
{
	/**
	 * Left null here; subclasses assign it.
	 */
	public Paint paint; // 画笔
	
	// 起始点
	public int position = 0;
	
	// 长度
	public int length = 0;
	
	private int mode = 0;
	public float spacing = 0.0f;
	public float offset = 0.0f;
	
	protected PaintStyle()
	{
		position = 0;
		length = 0;
		mode = 0;
		spacing = 0.0f;
		offset = 0.0f;
	}
}
