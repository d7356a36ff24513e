package com.belvatix.xd.comm.widget;

/**
 * Told by BoderScrollView when its vertical or horizontal scroll position changes.
 */
public interface OnScrollChanged {
	void onScrollTop(int top, int oldtop);

	void onScrollLeft(int left, int oldLeft);
}
