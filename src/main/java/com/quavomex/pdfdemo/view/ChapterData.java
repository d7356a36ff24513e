package com.quavomex.pdfdemo.view;

/**
 * The outline handed from the viewer to the contents list, with the chapter of the current page.
 */
public class ChapterData {

	/**
	 * This is created eagerly; the viewer and the contents list share this one object.
	 */
	private static ChapterData instance = new ChapterData();

	public ChapterItem[] chapters;

	/**
	 * -1 means no chapter; the viewer sets it before it opens the list.
	 */
	public int currentIndex = -1;

	public int selectedIndex = -1;

	public static ChapterData getInstance() {
		return instance;
	}
}
