package com.belvatix.xd.view.picture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the image viewer: one picture per page, swiped left and right.
 */
public class XDImageExplorView extends ViewPager {

	/**
	 * For creation in code. The AttributeSet constructor is the one layout inflation uses.
	 */
	public XDImageExplorView(Context context) {
		super(context);
	}

	public XDImageExplorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
