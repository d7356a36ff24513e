/*
 * Closes the dialog given to its constructor whenever its view is clicked. No image, file or
 * activity state is changed by this click.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

class ImageExploreDialogDismissListener implements View.OnClickListener {
     final XDImageExploreActivity activity;
    private final AlertDialogBuilder dialog;

    ImageExploreDialogDismissListener(  XDImageExploreActivity activity,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
