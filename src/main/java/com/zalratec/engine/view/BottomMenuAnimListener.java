/*
 * Reacts to the end of the bottom bar's exit animation from ReaderMenu.hide() and dismisses the
 * popup only if the top bar's exit animation has already ended.
 */
package com.zalratec.engine.view;

import android.view.animation.Animation;

final class BottomMenuAnimListener implements Animation.AnimationListener {
	final ReaderMenu menu;

	BottomMenuAnimListener(ReaderMenu readerMenu) {
        menu = readerMenu;
    }

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The first of the two exit animations to finish only sets the shared flag.
		if (menu.dismissArmed == false) {
			menu.dismissArmed = true;
			return;
		} else {
			menu.topLayout.clearAnimation();
			menu.bottomLayout.clearAnimation();
			
			menu.popupWindow.setFocusable(false);
			menu.popupWindow.dismiss();
			return;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
