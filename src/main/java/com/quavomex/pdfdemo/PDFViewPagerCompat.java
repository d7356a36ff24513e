/*
 * ViewPager that can refuse touch and arrow paging while scrollLocked is true, accepts only left
 * and right arrow keys, and turns any exception from touch handling into an unconsumed event.
 */
package com.quavomex.pdfdemo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores exceptions thrown while handling touch events.
 */
public class PDFViewPagerCompat extends ViewPager {

	/**
	 * While true, arrow keys and touch interception are refused.
	 */
	private boolean scrollLocked = false;

	public PDFViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean arrowScroll(int direction) {
		// Up and down arrows return false even when unlocked.
		if (!scrollLocked && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT))
			return super.arrowScroll(direction);
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollLocked ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		boolean flag = false;
		// A thrown exception leaves flag false, so the event is reported as not consumed.
		try {
			flag = super.onTouchEvent(motionevent);
		} catch (Exception _ex) {
		}
		return flag;
	}

}
