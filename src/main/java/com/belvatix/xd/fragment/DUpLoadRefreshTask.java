/*
 * Runnable that refreshes DUpLoadFrag's list only while userVisible is set. The adapter and empty
 * view are attached the first time no adapter is present; every run then requeries and notifies.
 */
package com.belvatix.xd.fragment;

import android.view.View;

class DUpLoadRefreshTask implements Runnable {
	final DUpLoadFrag dUpLoadFrag;

	DUpLoadRefreshTask(DUpLoadFrag frag) {
		this.dUpLoadFrag = frag;
	}

	@Override
	public void run() {
		if (dUpLoadFrag.userVisible) {
			if (dUpLoadFrag.listView.getAdapter() == null) {
				dUpLoadFrag.listView.setAdapter(dUpLoadFrag.adapter);
				dUpLoadFrag.emptyView.setVisibility(View.VISIBLE);
				dUpLoadFrag.listView.setEmptyView(dUpLoadFrag.emptyView);
			}
			// The cursor is requeried first, so notifyDataSetChanged redraws the new rows.
			dUpLoadFrag.cursor.requery();
			dUpLoadFrag.adapter.notifyDataSetChanged();
		}
	}
}
