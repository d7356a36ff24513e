/*
 * Caches the title view of a list header row along with its adapter.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.TextView;

class ListHeaderHolder {
	public TextView titleView;

	final ListAdapter owner;

	ListHeaderHolder(ListAdapter adapter) {
		owner = adapter;
	}
}
