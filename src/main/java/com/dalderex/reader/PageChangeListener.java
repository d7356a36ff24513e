package com.dalderex.reader;

import android.support.v4.view.ViewPager;

/**
 * Keeps the image viewer's current index on the page shown, so the menu acts on that picture.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final XDImageExploreActivity activity;

	PageChangeListener(XDImageExploreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The index follows settled pages only. Scroll events are ignored.
		activity.currentIndex = position;
	}
}
