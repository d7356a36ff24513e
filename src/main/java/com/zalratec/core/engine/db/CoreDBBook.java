/*
 * Extends the base record with book file data: chapter file path, type, text encoding, cover,
 * size, read time and a last-create time string. Each field is kept exactly as its setter receives
 * it, with no checks.
 */
package com.zalratec.core.engine.db;

/**
 * 书籍基本数据类
 *
 */
public class CoreDBBook extends CoreDBBaseData
{
	/**
	 * Defaults are utf-8 encoding, the string "0" for size, -1 for type, 0 for read time and empty
	 * strings elsewhere; size is held as text, not as a number.
	 */
	private String chapterFilePath = "";
	private int type = -1;
	private String encode = "utf-8";
	private String bookcover = "";
	private String booksize = "0";
	private int readTime = 0;
	private String bookLastCreateTime = "";

	public String getBookLastCreateTime() {
		return this.bookLastCreateTime;
	}

	public String getBookcover() {
		return bookcover;
	}

	public String getBooksize() {
		return booksize;
	}

	public String getChapterFilePath() {
		return chapterFilePath;
	}

	public String getEncode() {
		return encode;
	}

	public int getReadTime() {
		return readTime;
	}

	public int getType() {
		return type;
	}

	public void setBookLastCreateTime(String bookLastCreateTime) {
		this.bookLastCreateTime = bookLastCreateTime;
	}

	public void setBookcover(String bookcover) {
		this.bookcover = bookcover;
	}

	public void setBooksize(String booksize) {
		this.booksize = booksize;
	}

	public void setChapterFilePath(String chapterFilePath) {
		this.chapterFilePath = chapterFilePath;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public void setReadTime(int readTime) {
		this.readTime = readTime;
	}

	public void setType(int type) {
		this.type = type;
	}

}
