/*
 * Cancel button of the move screen's dialog: it dismisses the dialog, then sets the activity's
 * dialog field to null.
 */
package com.dalderex.reader;

import android.view.View;

class MovePathCancelClickListener implements View.OnClickListener {
    final XDMoveToPathActivity activity;

    MovePathCancelClickListener(XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
