/*
 * Dismisses the dialog passed to its constructor when the bound view is clicked and takes no other
 * action on the image explorer screen.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class ImageExploreCancelListener implements View.OnClickListener {
    final  XDImageExploreActivity activity;
    private final AlertDialogBuilder dialog;

    ImageExploreCancelListener(  XDImageExploreActivity activity,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
