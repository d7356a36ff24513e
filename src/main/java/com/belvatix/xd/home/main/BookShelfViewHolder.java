/*
 * Caches one grid cell's cover, title and selection-mark views, so BookShelfGridAdapter.getView
 * can rebind a recycled cell without looking them up.
 */
package com.belvatix.xd.home.main;

import android.widget.ImageView;
import android.widget.TextView;

class BookShelfViewHolder {
    final BookShelfGridAdapter adapter;
    ImageView checkBox;
    ImageView cover;
    TextView title;

    BookShelfViewHolder(BookShelfGridAdapter bookShelfGridAdapter) {
        this.adapter = bookShelfGridAdapter;
    }
}
