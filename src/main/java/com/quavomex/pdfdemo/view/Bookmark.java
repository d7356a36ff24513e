package com.quavomex.pdfdemo.view;

/**
 * One bookmark row; bookId names the open book, and BookmarkStore keys every row by it.
 */
public class Bookmark {

	/**
	 * This is static and shared by every row, so it must name the open book before rows are stored
	 * or queried.
	 */
	public static String bookId;

	private int page;

	private String title;

	/**
	 * This is written as "yyyy-MM-dd HH:mm" by the viewer.
	 */
	private String createTime;

	public Bookmark(int page, String title, String createTime) {
		this.page = page;
		this.title = title;
		this.createTime = createTime;
	}

	public int getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}
}
