/*
 * Cancel button of the panel's delete dialog: dismisses currentDialog and nulls it, so the field
 * must still be set when the button is tapped.
 */
package com.belvatix.xd.coredata;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final EntryActionsPanel owner;

    CancelDialogListener(EntryActionsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.currentDialog.dismiss();
        owner.currentDialog = null;
    }
}
