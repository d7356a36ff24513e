/*
 * Records a range of text, its string and its own copy of a Paint, with type starting at 0.
 */
package com.l.text.paint;

import android.graphics.Paint;

public final class TextSegment extends PaintStyle
{
	// 文本开始位置.
	public int start = 0;	
	// 文本结束位置.
	public int end = 0;
	public  int type = 0;	
	public TextSegment(int _start, int _end, String _text, Paint _paint)
	{
		super();
		this.start = _start;
		this.end = _end;
		this.type = 0;	
		// The copy keeps later changes to this segment's paint from reaching the caller's Paint.
		this.paint = new Paint(_paint);
		
		this.text = _text;
	}
	public String text = null;	
}
