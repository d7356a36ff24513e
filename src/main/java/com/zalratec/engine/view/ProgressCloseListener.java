/*
 * Hides the reading-progress panel when its closing animation ends, so the panel stays visible
 * while it animates out.
 */
package com.zalratec.engine.view;

import android.view.View;
import android.view.animation.Animation;

final class ProgressCloseListener implements Animation.AnimationListener {
	final ReaderMenu menu;

	ProgressCloseListener(ReaderMenu readerMenu) {
		menu = readerMenu;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		menu.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
