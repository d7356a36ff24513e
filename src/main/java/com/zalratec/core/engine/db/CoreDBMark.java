/*
 * Bookmark record: adds a time, the marked text, the chapter title and a position to the base
 * record's ids.
 */
package com.zalratec.core.engine.db;

/**
 * 书签数据
 *
 */
public final class CoreDBMark extends CoreDBBaseData {
	private String markTime = "";
	private String markContent = "";
	private String chapterTitle = "";
	/**
	 * The position is kept as a string and defaults to "0".
	 */
	private String markPosition = "0";
	
	public final String getMarkPosition() {
		return this.markPosition;
	}
	
	public final void setMarkPosition(String markPosition) {
		this.markPosition = markPosition;
	}

	public final String getMarkTime() {
		return this.markTime;
	}

	public final void setMarkTime(String markTime) {
		this.markTime = markTime;
	}

	public final String getMarkContent() {
		return this.markContent;
	}
	
	public final void setMarkContent(String markContent) {
		this.markContent = markContent;
	}

	public final String getChapterTitle() {
		return this.chapterTitle;
	}

	public final void setChapterTitle(String chapterTitle) {
		this.chapterTitle = chapterTitle;
	}

	@Override
	public final String toString() {
		// Wraps the base record's own text and appends the time, content and title fields.
		return " CoreDBMark [ " + super.toString() +
			"mark_time=" + this.markTime + ", mark_content=" + this.markContent +
			", chapter_title=" + this.chapterTitle + "]";
	}
}
