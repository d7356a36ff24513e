/*
 * Records where a text selection starts and ends within a chapter, as a start and end paragraph
 * index with an offset into each, plus a label, a line color and two more int settings. Equality
 * compares the chapter id and the four index and offset values, and ignores the label, color, font
 * size and line spacing.
 */
package com.l.core.bean;

import android.graphics.Color;

/**
 * 选择框的开始、结束所处的位置
 */
public final class CoreRange
{
	/** 结束段偏移量 */
	private int endOffset = -1;
	/** 开始段偏移量 */
	private int startOffset = -1;
	/** 结束段索引 */
	private int endIndex = -1;
	/** 开始段索引 */
	private int startIndex = -1;
	private int chapterId = -1;
	private int fontSize = -1;
	private int lineSpacing = -1;
	private int lineColor = Color.parseColor("#0099cc");
	private String label = "";
	
	public CoreRange(int cid, int sindex, int soff, int eindex, int eoff, String label)
	{
		this.startIndex = sindex;
		this.chapterId = cid;
		this.startOffset = soff;
		this.endIndex = eindex;
		this.endOffset = eoff;
		this.label = label;
	}
	
	/**
	 * Returns the value set by setFontSize.
	 */
	public final int getLineIndex()
	{
		return fontSize;
	}

	public final void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}
	
	/**
	 * Returns the value set by setLineSpacing.
	 */
	public final int getMarkPos()
	{
		return lineSpacing;
	}

	public final void setLineSpacing(int lineSpacing)
	{
		this.lineSpacing = lineSpacing;
	}

	public final int getColor()
	{
		return lineColor;
	}

	public final void setLineColor(int lineColor)
	{
		this.lineColor = lineColor;
	}

	/**
	 * Returns the end offset set by the constructor or by setEndOffset.
	 */
	public final int getType()
	{
		return endOffset;
	}

	public final void setEndOffset(int endOffset)
	{
		this.endOffset = endOffset;
	}

	/**
	 * Returns the start offset, not the start paragraph index.
	 */
	public final int getStart()
	{
		return startOffset;
	}
	
	/**
	 * Returns the end paragraph index, not the end offset.
	 */
	public final int getEnd()
	{
		return endIndex;
	}

	@Override
	public final boolean equals(Object that)
	{
		boolean same = false;
		if(that!=null && that instanceof CoreRange)
		{
			CoreRange range = (CoreRange) that;
			if(range.chapterId==this.chapterId && range.startIndex==this.startIndex
					&& range.endIndex==this.endIndex && range.startOffset==this.startOffset 
					&& range.endOffset==this.endOffset)
				same = true;
		}
		return same;
	}
}
