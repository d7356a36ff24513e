package com.belvatix.xd.comm.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by touch can be locked, as the home screen does while it is in edit mode.
 */
public class XDViewPagerCompat extends ViewPager {

	/** true: touches no longer turn pages */
	private boolean touchLocked = false;

	public XDViewPagerCompat(Context context) {
		super(context);
	}

	public XDViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewTouchMode(boolean locked) {
		this.touchLocked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here leaves touches to the child views, so the content of a page still
		// gets its taps while paging is locked.
		return !touchLocked && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Also refused here so a drag the pager already owns stops turning pages once locked.
		return !touchLocked && super.onTouchEvent(ev);
	}
}
