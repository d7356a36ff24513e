/*
 * Dismisses the dialog it was built with and does nothing else. MusicHandler also uses it as the
 * OK button of the lyrics dialog.
 */
package com.dalderex.reader;

import android.view.View;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;

/**
 * OK button of the sign-in-needed dialog: only dismisses it.
 */
class MusicUploadConfirmListener implements View.OnClickListener {
    final XDMusicActivity activity;
    private final AlertDialogBuilder dialog;

    MusicUploadConfirmListener(XDMusicActivity activity, AlertDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
