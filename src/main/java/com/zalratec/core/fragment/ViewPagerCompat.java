/*
 * Extends ViewPager with a scroll lock and a touch handler that swallows exceptions.
 */
package com.zalratec.core.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

	private boolean scrollLocked = false;

	public ViewPagerCompat(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public boolean arrowScroll(int direction) {

		if (scrollLocked) {
			return false;
		}
		// 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT; other directions are refused.
		if (direction == 17 || direction == 66) {
			return super.arrowScroll(direction);
		}

		return false;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (scrollLocked) {
			return false;
		}

		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Any exception from ViewPager's touch handling is swallowed, and the event is reported as
		// not handled.
		try {

			return super.onTouchEvent(ev);
		} catch (Exception e) {

		}
		return false;

	}

}
