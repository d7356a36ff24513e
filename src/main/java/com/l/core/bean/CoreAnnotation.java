/*
 * Holds one annotation as mutable values: title, author, description and note text, a start and
 * end position, a line index and a highlight color. Each field has a plain getter and setter with
 * no checks. The three positions start at -1 until set, and the color starts as the value parsed
 * from the hex string until setColor replaces it.
 */
package com.l.core.bean;

import android.graphics.Color;

/**
 * 注释
 */
public final class CoreAnnotation
{
	private String title="";
	private String author="";
	private String description="";
	private String note="";
	/**
	 * -1 marks a position not yet set; nothing here checks that the start comes before the end.
	 */
	private int startPos=-1, endPos=-1, lineIndex=-1;
	private int color = Color.parseColor("#0099cc");
	
	public final int getStartPos()
	{
		return startPos;
	}

	public final void setStartPos(int pos)
	{
		this.startPos = pos;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}
	
	public final int getEndPos()
	{
		return endPos;
	}

	public final void setEndPos(int pos)
	{
		this.endPos = pos;
	}

	public final void setAuthor(String author)
	{
		this.author = author;
	}

	public final int getLineIndex()
	{
		return lineIndex;
	}

	public final void setLineIndex(int index)
	{
		this.lineIndex = index;
	}

	public final void setDescription(String description)
	{
		this.description = description;
	}
	
	public final String getTitle()
	{
		return title;
	}

	public final void setNote(String note)
	{
		this.note = note;
	}
	
	public final void setColor(int color)
	{
		this.color = color;
	}
	
	public final String getAuthor()
	{
		return author;
	}

	public final String getDescription()
	{
		return description;
	}

	public final String getNote()
	{
		return note;
	}
	
	public final int getColor()
	{
		return this.color;
	}
}
