package com.belvatix.xd.view.picture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the image viewer: one picture per page, swiped left and right. A touch the pager cannot
 * follow (a second finger leaving during a swipe) is dropped instead of ending the screen.
 */
public class XDImageExplorView extends ViewPager {

	public XDImageExplorView(Context context) {
		super(context);
	}

	public XDImageExplorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
