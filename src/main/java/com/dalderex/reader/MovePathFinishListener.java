/*
 * Finishes the move-to-path activity whenever the bound view is clicked.
 */
package com.dalderex.reader;

import android.view.View;

class MovePathFinishListener implements View.OnClickListener{
            final  XDMoveToPathActivity activity;

    MovePathFinishListener(  XDMoveToPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
