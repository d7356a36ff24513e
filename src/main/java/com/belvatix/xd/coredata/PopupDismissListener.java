/*
 * Drops the owner's cached popup menu when it closes, so the next More tap rebuilds it with every
 * item.
 */
package com.belvatix.xd.coredata;

import android.support.v7.widget.PopupMenu;

/**
 * 下拉菜单取消事件监听。
 */
class PopupDismissListener implements PopupMenu.OnDismissListener {
	final FileEntryActions owner;

	PopupDismissListener(FileEntryActions owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(PopupMenu menu) {
		owner.popupMenu = null;
	}

}
