package com.quavomex.pdfdemo.view;

/**
 * A link to another page of the same document.
 */
public class PageLinkGoto extends PageLink {

	/**
	 * This is zero-based and passed straight to the viewer's showPage.
	 */
	public final int pageIndex;

	public PageLinkGoto(float left, float top, float right, float bottom, int pageIndex) {
		super(left, top, right, bottom);
		this.pageIndex = pageIndex;
	}
}
