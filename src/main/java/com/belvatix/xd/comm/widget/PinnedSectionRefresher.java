/*
 * A Runnable that rebuilds the pinned shadow of its list when it runs, so the rebuild can be
 * queued.
 */
package com.belvatix.xd.comm.widget;

class PinnedSectionRefresher implements Runnable
{
    final PinnedSectionListView listView;

    PinnedSectionRefresher(PinnedSectionListView pinnedSectionListView)
    {
        listView = pinnedSectionListView;
    }

    public void run()
    {
        listView.recreatePinnedShadow();
    }
}
