/*
 * Dismisses the move-to screen's dialog on click, then clears the activity's dialog field so the
 * closed dialog is no longer referenced.
 */
package com.dalderex.reader;

import android.view.View;

class MoveToCancelClickListener implements View.OnClickListener{
              final  XDMoveToActivity activity;

    MoveToCancelClickListener(  XDMoveToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.dialog = null;
    }
}
