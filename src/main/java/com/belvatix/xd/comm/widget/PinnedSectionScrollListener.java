/*
 * A scroll listener that forwards every event to delegateOnScrollListener when one is set, then
 * keeps the pinned shadow in step with the first visible row.
 */
package com.belvatix.xd.comm.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements AbsListView.OnScrollListener
{
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView pinnedSectionListView)
    {
        listView = pinnedSectionListView;
    }

    /**
     * Does nothing further without an adapter or with no visible rows.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (listView.delegateOnScrollListener != null)
            listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        ListAdapter adapter = listView.getAdapter();
        if ((adapter == null) || (visibleItemCount == 0))
            return;
        // A pinned first row whose top sits exactly at the top padding needs no shadow; if it has
        // scrolled partly off, it gets a shadow of itself.
        if (PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem)))
        {
            if (listView.getChildAt(0).getTop() == listView.getPaddingTop())
                listView.destroyPinnedShadow();
            else
                listView.ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
        }
        else
        {
            // Otherwise the section above the first row is looked up. A result of -1 means there
            // is no such section, and the shadow is removed.
            int sectionPosition = listView.findCurrentSectionPosition(firstVisibleItem);
            if (sectionPosition > -1)
                listView.ensureShadowForPosition(sectionPosition, firstVisibleItem, visibleItemCount);
            else
                listView.destroyPinnedShadow();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (listView.delegateOnScrollListener != null)
            listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
    }
}
