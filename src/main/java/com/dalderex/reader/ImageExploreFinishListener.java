/*
 * Closes the image explorer screen by finishing its activity whenever the bound view is clicked.
 */
package com.dalderex.reader;

import android.view.View;

class ImageExploreFinishListener implements View.OnClickListener {
    final  XDImageExploreActivity activity;

    ImageExploreFinishListener(  XDImageExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
