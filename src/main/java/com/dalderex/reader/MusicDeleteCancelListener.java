/*
 * Closes the delete dialog it was built with. The file stays untouched and nothing on the activity
 * changes.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

/**
 * Cancel button of the delete dialog: only dismisses it.
 */
class MusicDeleteCancelListener implements View.OnClickListener {
    final XDMusicActivity activity;
    private final AlertDialogBuilder dialog;

    MusicDeleteCancelListener(XDMusicActivity activity, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
