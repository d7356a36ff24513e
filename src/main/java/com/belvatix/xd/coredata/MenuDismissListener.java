/*
 * On dismissal the panel drops its cached popup menu, so the next More tap rebuilds it with all
 * items.
 */
package com.belvatix.xd.coredata;

import android.support.v7.widget.PopupMenu;

class MenuDismissListener implements PopupMenu.OnDismissListener {
    final EntryActionsPanel owner;

    MenuDismissListener(EntryActionsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        owner.popupMenu = null;
    }
}
