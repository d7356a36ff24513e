/*
 * Syncs the view with the items. It shows the empty view when there are none, then notifies
 * whichever adapter matches the current view mode.
 */
package com.belvatix.xd.fragment;

import android.view.View;

import com.belvatix.xd.coredata.ViewMode;

/**
 * 空白显示
 *
 */
class ViewStateRefresher implements Runnable {
	final VBaseFrag baseFrag;
	ViewStateRefresher(VBaseFrag baseFrag){
		this.baseFrag = baseFrag;
	}

	@Override
	public void run() {
		if (baseFrag.items == null || baseFrag.items.isEmpty()) {
			baseFrag.emptyView.setVisibility(View.VISIBLE);
		} else {
			baseFrag.emptyView.setVisibility(View.GONE);
		}

		if (baseFrag.viewMode == ViewMode.LIST) {
			if (null != baseFrag.listAdapter) {
				baseFrag.listAdapter.notifyDataSetChanged();
			}
		} else if (baseFrag.viewMode == ViewMode.GRID) {
			// In grid mode the sticky gridAdapter takes precedence over gridAdapterLegacy when
			// both exist.
			if (null != baseFrag.gridAdapter) {
				baseFrag.gridAdapter.notifyDataSetChanged();
			} else if (null != baseFrag.gridAdapterLegacy) {
				baseFrag.gridAdapterLegacy.notifyDataSetChanged();
			}
		}
	}

}
