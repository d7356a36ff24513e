/*
 * Closes the dialog it was built with, the cloud login prompt; the panel's currentDialog is left
 * alone because that dialog is never stored there.
 */
package com.belvatix.xd.coredata;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class DismissDialogListener implements View.OnClickListener {
    private final AlertDialogBuilder dialog;
    final EntryActionsPanel owner;

    DismissDialogListener(EntryActionsPanel owner, AlertDialogBuilder dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
