package com.quavomex.pdfdemo.view;

import android.graphics.RectF;

/**
 * A link area on a page, in page units with the origin at the top left.
 */
public abstract class PageLink extends RectF {

	/**
	 * To get view pixels, multiply by the viewer's pixels per page unit.
	 */
	public PageLink(float left, float top, float right, float bottom) {
		super(left, top, right, bottom);
	}
}
