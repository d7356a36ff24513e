/*
 * Caches a chapter row's child views so getView skips lookups on recycled rows.
 */
package com.quavomex.pdfdemo;

import android.widget.ImageView;
import android.widget.TextView;

final class ChapterViewHolder
{
    TextView titleView;
    TextView pageNumView;
    ImageView tagView;
}
