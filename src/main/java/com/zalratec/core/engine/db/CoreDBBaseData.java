/*
 * Plain holder of the ids that the bookmark and book records extend: a book id string and three
 * int fields, with getters, setters and a toString listing all four.
 */
package com.zalratec.core.engine.db;

/**
 * 
 * 基本数据基类
 */
public class CoreDBBaseData
{

	/**
	 * Unset values are an empty id and -1 for each int, so -1 can tell a field that was never set.
	 */
	private String bookId = "";
	private int chapterId = -1;
	private int paramId = -1;
	private int startIndex = -1;

	public String getBookid() {
		return bookId;
	}

	public int getChapterid() {
		return chapterId;
	}

	public int getParamid() {
		return paramId;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setBookid(String bookid) {
		this.bookId = bookid;
	}

	public void setChapterid(int chapterid) {
		this.chapterId = chapterid;
	}

	public void setParamid(int paramid) {
		this.paramId = paramid;
	}

	public void setStartIndex(int startindex) {
		this.startIndex = startindex;
	}

	@Override
	public String toString() {
		return "CoreDBBaseData [bookid=" + bookId + ", chapterid=" + chapterId 
				+ ", paramid=" + paramId + ", startIndex="
				+ startIndex + "]";
	}
}
