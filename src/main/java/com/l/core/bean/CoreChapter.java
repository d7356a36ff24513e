/*
 * Describes one chapter of a book: the title given at construction, an index and a type, start and
 * end positions, and the name and path of a temporary extracted file. Setters store values as
 * given with no checks, and toString prints all the fields on one line for logging.
 */
package com.l.core.bean;

/**
 * 章节信息、目录
 */
public final class CoreChapter
{	
	/** 章节序号 */
	private int index = -1;
	/** 章节标题 */
	private String title = "";
	/** 章节起始位 */
	private int startIndex = 0;
	/** 章节结束位 */
	private int endIndex = 0;
	/** 章节本地地址 */
	private String localUrl = "";
	/** 章节类型 */
	private int type = -1;
	/** 临时解压文件名 */
	private String tmpName = "";
	/** 临时解压文件地址 */
	private String tmpPath = "";
	/** 文件章节起始偏移量 */
	private int tmpStartIndex = 0;
	/** 文件章节结束偏移量 */
	private int tmpEndIndex = 0;
	
	/**
	 * Only the title is set here; index and type stay -1 and the positions stay 0 until their
	 * setters run.
	 */
	public CoreChapter(String title)
	{
		this.title = title;
	}
	
	public final int getIndex()
	{
		return index;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * Despite the parameter name newUrl, the value is stored as the temporary file name.
	 */
	public final void setTmpName(String newUrl)
	{
		this.tmpName = newUrl;
	}
	
	public final String getTitle()
	{
		return title;
	}
	
	public final void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

	public final void setTmpPath(String localUrl)
	{
		this.tmpPath = localUrl;
	}

	public final int getStartIndex()
	{
		return startIndex;
	}

	public final void setEndIndex(int endIndex)
	{
		this.endIndex = endIndex;
	}

	public final int getEndIndex()
	{
		return endIndex;
	}

	public final void setType(int type)
	{
		this.type = type;
	}
	
	public final int getType()
	{
		return type;
	}
	
	public final String getTmpName()
	{
		return tmpName;
	}
	
	public final String getTmpPath()
	{
		return tmpPath;
	}

	@Override
	public final String toString()
	{
		// Prints all ten fields in one bracketed line under the EntryCoreChapter label, with
		// m-prefixed keys such as mIndex=2.
		return "EntryCoreChapter [mIndex=" + index + ", mTitle=" + title
				+ ", mStartIndex=" + startIndex + ", mEndIndex=" + endIndex
				+ ", mLocalUrl=" + localUrl + ", mType=" + type + ", mTmpName="
				+ tmpName + ", mTmpPath=" + tmpPath + ", mTmpStartIndex="
				+ tmpStartIndex + ", mTmpEndIndex=" + tmpEndIndex + "]";
	}
}
