package com.quavomex.pdfdemo.view;

/**
 * One outline entry: nesting level, title and zero-based page index.
 */
public class ChapterItem {

	public final int level;

	public final String title;

	/**
	 * Entries with a negative index are skipped when the viewer looks up the chapter of a page.
	 */
	public final int pageIndex;

	public ChapterItem(int level, String title, int pageIndex) {
		this.level = level;
		this.title = title;
		this.pageIndex = pageIndex;
	}
}
