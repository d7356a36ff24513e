package com.belvatix.xd.bitmap;

/**
 * One grid cell of the home pages: an icon resource and a title.
 */
public class ImageItem {
	/**
	 * Holds a drawable resource id, which is passed to setImageResource.
	 */
	private int icon;
	private String title;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
