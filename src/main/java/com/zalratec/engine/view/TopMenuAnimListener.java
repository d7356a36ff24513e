/*
 * Top-bar counterpart of BottomMenuAnimListener: whichever exit animation ends second dismisses
 * the popup, but this listener does not clear the bars' animations.
 */
package com.zalratec.engine.view;

import android.view.animation.Animation;

final class TopMenuAnimListener implements Animation.AnimationListener {
    final ReaderMenu menu;

	TopMenuAnimListener(ReaderMenu readerMenu) {
		menu = readerMenu;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The first of the two exit animations to finish only arms the shared flag.
		if (menu.dismissArmed == false) {
			menu.dismissArmed = true;
		} else {
			menu.popupWindow.setFocusable(false);
			menu.popupWindow.dismiss();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
