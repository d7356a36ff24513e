/*
 * Dismisses the dialog given to its constructor whenever its view is clicked, leaving the video
 * and the activity unchanged.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class VideoDialogCancelListener implements View.OnClickListener {
    final  XDVideoActivity activity;
    private final AlertDialogBuilder dialog;

    VideoDialogCancelListener(  XDVideoActivity activity,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
