/*
 * Closes the dialog it was built with each time the bound view is clicked. No playback or file
 * state is touched.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class VideoDialogDismissListener implements View.OnClickListener {
    final  XDVideoActivity activity;
    private final AlertDialogBuilder dialog;

    VideoDialogDismissListener(  XDVideoActivity activity,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        dialog.dismiss();
    }
}
