/*
 * Click handler that closes the fragment's dialog and then nulls the fragment's dialog field,
 * which BatchDeleteListener also uses.
 */
package com.belvatix.xd.home.main;

import android.view.View;

class ActionModeCloseListener implements View.OnClickListener {
    final _BookFrag fragment;

    ActionModeCloseListener(_BookFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dialog.dismiss();
        this.fragment.dialog = null;
    }
}
