/*
 * Toggles the image explorer toolbar between visible and gone on each click, reaching the activity
 * through the delete listener that attaches it to every view inflated after a deletion. A null
 * toolbar leaves the click with no effect.
 */
package com.dalderex.reader;

import android.view.View;

class ImageToggleControlsListener implements View.OnClickListener {
    final  ImageDeleteClickListener parent;

    ImageToggleControlsListener(  ImageDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.toolbar != null) {
            if (parent.activity.toolbar.getVisibility() == View.VISIBLE) {
                parent.activity.toolbar.setVisibility(View.GONE);
            } else {
                parent.activity.toolbar.setVisibility(View.VISIBLE);
            }
        }

    }
}
