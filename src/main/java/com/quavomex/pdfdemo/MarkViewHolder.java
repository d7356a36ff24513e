/*
 * Caches a bookmark row's three text views for reuse when rows are recycled.
 */
package com.quavomex.pdfdemo;

import android.widget.TextView;

final class MarkViewHolder
{
    TextView bookNameView;
    TextView timeView;
    TextView titleView;
}
