/*
 * ScrollView that forwards each scroll change to an optional ScrollListener. After each change it
 * also reports whether the content is at its top edge or its bottom edge.
 */
package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports to its ScrollListener scroll changes and when its content reaches the top or the bottom border.
 */
public class BoderScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public BoderScrollView(Context context) {
		super(context);
	}

	public BoderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
			View child = getChildAt(0);
			if (t <= 0) {
				scrollListener.onReachTop();
			} else if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
				scrollListener.onReachBottom();
			}
		}
	}
}
