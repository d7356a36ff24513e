/*
 * Toggles the image explorer's toolbar between visible and gone on each click of a pager image,
 * reaching the activity through the adapter. Nothing happens when the toolbar is null.
 */
package com.dalderex.reader;

import android.view.View;

class ImagePageClickListener implements View.OnClickListener {
      final ImagePagerAdapter adapter;

    ImagePageClickListener(  ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.toolbar != null) {
            if (adapter.activity.toolbar.getVisibility() == View.VISIBLE) {
                adapter.activity.toolbar.setVisibility(View.GONE);
            } else {
                adapter.activity.toolbar.setVisibility(View.VISIBLE);
            }
        }

    }
}
