/*
 * Runnable that refreshes DDownFrag's list only while the fragment's userVisible flag is set. On
 * the first such run it attaches the adapter and the visible empty view, then it requeries the
 * cursor.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class DDownRefreshTask implements Runnable {
	final DDownFrag dDownFrag;
	
	DDownRefreshTask(DDownFrag frag) {
		this.dDownFrag = frag;
	}

	@Override
	public void run() {
		if (dDownFrag.userVisible) {
			if (dDownFrag.listView.getAdapter() == null) {
				dDownFrag.listView.setAdapter(dDownFrag.adapter);
				dDownFrag.emptyView.setVisibility(View.VISIBLE);
				dDownFrag.listView.setEmptyView(dDownFrag.emptyView);
			}
			// The cursor is requeried before notifying, so the adapter redraws from the fresh
			// rows.
			dDownFrag.cursor.requery();
			dDownFrag.adapter.notifyDataSetChanged();
		}
	}
}
