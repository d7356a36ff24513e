/*
 * Scroll listener bound to a StickyListHeadersListView. It forwards both callbacks to list.f when
 * that is set, and after each onScroll it passes list.a.a() to updateOrClearHeader.
 */
package se.emilsjolander.stickylistheaders;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{
	final StickyListHeadersListView list;
	ScrollListener( StickyListHeadersListView list ) {
		this.list = list;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (list.f != null) {
			list.f.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// The header refresh runs even when there is no outer listener to forward to.
		list.updateOrClearHeader(list.a.a());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (list.f != null) {
			list.f.onScrollStateChanged(view, scrollState);
		}
	}
}
