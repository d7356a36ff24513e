/*
 * Reading-history record: adds book path, name, author, a full-book flag and two times to the book
 * record; HistoryTimeComparator orders these records by lastReadTime.
 */
package com.zalratec.core.engine.db;

public class CoreDBHistory extends CoreDBBook{
    private String bookpath = "";
	private String bookname = "";
	private String author = "";
	/**
	 * An int rather than a boolean, returned as is by isFullChapter; 0 by default.
	 */
	private int fullChapter = 0;                 //已是全本
	private String lastCreateTime = "";          //上次更新时间
	/**
	 * A long, unlike the String times, so records can be compared by it numerically; 0 until set.
	 */
	private long lastReadTime = 0L;              //上次阅读时间
	public String getAuthor() {
		return author;
	}
	public String getBookname() {
		return bookname;
	}
	public String getBookpath() {
		return bookpath;
	}
	public String getLastCreateTime() {
		return lastCreateTime;
	}
	public long getLastReadTime() {
		return lastReadTime;
	}
	public int isFullChapter() {
		return fullChapter;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public void setBookpath(String bookpath) {
		this.bookpath = bookpath;
	}
	public void setFullChapter(int fullChapter) {
		this.fullChapter = fullChapter;
	}
	public void setLastCreateTime(String lastCreateTime) {
		this.lastCreateTime = lastCreateTime;
	}
	public void setLastReadTime(long lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

}
