/*
 * Holds one saved note or highlight: the book and chapter it belongs to, the paragraph and
 * character indices that bound the selection, the selected text, the note text, the time it was
 * added, a highlight color and a type. All fields are plain mutable values behind getters and
 * setters that do no checks, and the numeric fields start at -1 until set. Identity rests on the
 * time string alone, so two entries are equal whenever their times match, whatever their text,
 * book or position.
 */
package com.l.core.bean;

/**
 * 备注
 */
public final class CoreNoteEntry
{
	/** 排序 */
	private int sortOrder = -1;
	/** 标识id */
	private String entryKey = "";
	/** 书名 */
	private String bookName = "";
	/** 目录名 */
	private String chapterTitle = "";
	/** 目录id */
	private int chapterId = -1;
	/** 开始段索引 */
	private int paramStartIndex = -1;
	/** 结束段索引 */
	private int paramEndIndex = -1;
	/** 开始字索引 */
	private int charStartIndex = -1;
	/** 结束字索引 */
	private int charEndIndex = -1;
	/** 所选段落内容 */
	private String srcText = "";
	/** 笔记内容 */
	private String noteText = "";
	/** 添加的时间 */
	private String time = "";
	/** 高亮颜色值 */
	private int color = -1;
	/** 类型 */
	private int type = -1;
	
	public final String getEntryKey()
	{
		return entryKey;
	}
	
	public final String getBookName()
	{
		return bookName;
	}
	
	public final String getChapterTitle()
	{
		return chapterTitle;
	}

	public final void setChapterId(int chapterId)
	{
		this.chapterId = chapterId;
	}

	public final void setEntryKey(String entryKey)
	{
		this.entryKey = entryKey;
	}
	
	public final void setParamStartIndex(int paramStartIndex)
	{
		this.paramStartIndex = paramStartIndex;
	}

	public final void setBookName(String bookName)
	{
		this.bookName = bookName;
	}

	public final void setParamEndIndex(int paramEndIndex)
	{
		this.paramEndIndex = paramEndIndex;
	}

	public final void setChapterTitle(String chapterTitle)
	{
		this.chapterTitle = chapterTitle;
	}

	public final int getChapterId()
	{
		return chapterId;
	}

	public final void setCharStartIndex(int charStartIndex)
	{
		this.charStartIndex = charStartIndex;
	}

	public final void setSrcText(String srcText)
	{
		this.srcText = srcText;
	}

	public final int getParamStartIndex()
	{
		return paramStartIndex;
	}

	public final void setCharEndIndex(int charEndIndex)
	{
		this.charEndIndex = charEndIndex;
	}

	public final void setNoteText(String noteText)
	{
		this.noteText = noteText;
	}
	
	public final int getParamEndIndex()
	{
		return paramEndIndex;
	}

	public final void setTime(String time)
	{
		this.time = time;
	}
	
	public final void setColor(int color)
	{
		this.color = color;
	}

	public final int getCharStartIndex()
	{
		return charStartIndex;
	}
	
	public final void setType(int type)
	{
		this.type = type;
	}

	public final int getCharEndIndex()
	{
		return charEndIndex;
	}

	public final String getSrcText()
	{
		return srcText;
	}

	public final String getNoteText()
	{
		return noteText;
	}
	
	public final String getTime()
	{
		return time;
	}
	
	public final int getColor()
	{
		return color;
	}

	public final int getType()
	{
		return type;
	}

	/** 只比较添加笔记的时间 */
	@Override
	public final boolean equals(Object object)
	{
		
		// Null and objects of any other class are never equal to an entry.
		if(object==null || !(object instanceof CoreNoteEntry)){
			return false;
		}
		CoreNoteEntry core = (CoreNoteEntry) object;
		// Compares only the time strings: two highlights with the same time match even when their
		// selected text, chapter and indices differ, and two entries with different times never
		// match even if everything else is the same.
		return (core.time.equals(this.time));
	}
	
	/** 显示所有的成员变量 */
	@Override
	public final String toString()
	{
		// Prints every field except entryKey and sortOrder, under the EntryCoreStyle label, for
		// logging.
		return "EntryCoreStyle [bookname=" + bookName + ", chapter_title="
				+ chapterTitle + ", chapter_id=" + chapterId
				+ ", param_start_index=" + paramStartIndex
				+ ", param_end_index=" + paramEndIndex + ", char_start_index="
				+ charStartIndex + ", char_end_index=" + charEndIndex
				+ ", src_text=" + srcText + ", note_text=" + noteText + ", time"
				+ "=" + time + ", color=" + color + ", type=" + type + "]";
	}
}
