/*
 * Holds a view together with its view type and item id, all in public fields.
 */
package com.belvatix.xd.comm.widget;

import android.view.View;

class RecycledView
{
    public View view;
    public int viewType;
    public long itemId;
}
