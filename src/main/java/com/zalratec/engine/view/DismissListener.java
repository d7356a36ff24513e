/*
 * Dismissal callback for CircleMenuPopup that keeps its owner but does nothing when the popup
 * closes.
 */
package com.zalratec.engine.view;

import android.widget.PopupWindow;

/**
 * 弹出菜单消失事件
 * 
 *
 */
final class DismissListener implements PopupWindow.OnDismissListener {
	final CircleMenuPopup owner;

	DismissListener(CircleMenuPopup owner_) {
		this.owner = owner_;
	}

	@Override
	public final void onDismiss() {
	}
}
