/*
 * A list adapter that also reports, per view type, whether rows of that type are pinned.
 */
package com.belvatix.xd.comm.widget;

import android.widget.ListAdapter;

public abstract interface PinnedSectionAdapter extends ListAdapter
{
    public abstract boolean isItemViewTypePinned(int viewType);
}
