/*
 * Positive button of the delete dialog. It closes and clears the confirmation dialog first, then
 * shows the loading dialog, then moves deletion to a DeleteTask thread so the UI thread stays
 * free.
 */
package com.belvatix.xd.coredata;

import android.annotation.SuppressLint;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final EntryActionsPanel owner;

    DeleteConfirmListener(EntryActionsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    @SuppressLint("SdCardPath")
    public void onClick(View v) {

        owner.currentDialog.dismiss();
        owner.currentDialog = null;
        owner.progressDialog.show();

        DeleteTask deleteTask = new DeleteTask(this);
        deleteTask.start();
    }
}
