/*
 * Finishes the move-to activity whenever the bound view is clicked, closing that screen.
 */
package com.dalderex.reader;

import android.view.View;

class MoveToFinishListener implements View.OnClickListener {
    final  XDMoveToActivity activity;

    MoveToFinishListener(  XDMoveToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
