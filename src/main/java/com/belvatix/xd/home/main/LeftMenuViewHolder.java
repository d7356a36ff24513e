/*
 * Caches a left-menu row's icon and label views, so LeftMenuAdapter.getView can rebind a recycled
 * row without new lookups.
 */
package com.belvatix.xd.home.main;

import android.widget.ImageView;
import android.widget.TextView;

class LeftMenuViewHolder {
    final LeftMenuAdapter adapter;
    ImageView icon;
    TextView label;

    LeftMenuViewHolder(LeftMenuAdapter leftMenuAdapter) {
        this.adapter = leftMenuAdapter;
    }
}
