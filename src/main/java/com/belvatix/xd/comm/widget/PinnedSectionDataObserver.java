/*
 * Rebuilds the list's pinned shadow on both a data change and an invalidation, so the shadow
 * matches the adapter's current data.
 */
package com.belvatix.xd.comm.widget;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver
{
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView pinnedSectionListView)
    {
        listView = pinnedSectionListView;
    }

    public void onChanged()
    {
        listView.recreatePinnedShadow();
    }

    public void onInvalidated()
    {
        listView.recreatePinnedShadow();
    }
}
