package com.quavomex.pdfdemo.view;

import java.util.List;

/**
 * The bookmarks of the open book, handed from the viewer to the bookmark list.
 */
public class MarkData {

	private static MarkData instance = new MarkData();

	/**
	 * This is a raw list of Bookmark, replaced whole on every load by the viewer.
	 */
	public List marks;

	public static MarkData getInstance() {
		return instance;
	}
}
