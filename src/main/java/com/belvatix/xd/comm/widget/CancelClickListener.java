/*
 * Click listener that only dismisses the given DecompressDialog, with no other cleanup of its own.
 */
package com.belvatix.xd.comm.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DecompressDialog dialog;

    CancelClickListener(DecompressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
