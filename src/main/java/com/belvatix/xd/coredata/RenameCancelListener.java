/*
 * Cancel button of the rename dialog: dismisses the panel's currentDialog and nulls it, leaving
 * the entry and selection untouched.
 */
package com.belvatix.xd.coredata;

import android.view.View;

class RenameCancelListener implements View.OnClickListener {
    final EntryActionsPanel owner;

    RenameCancelListener(EntryActionsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.currentDialog.dismiss();
        owner.currentDialog = null;
    }
}
