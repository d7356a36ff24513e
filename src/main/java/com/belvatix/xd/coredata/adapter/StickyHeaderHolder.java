/*
 * Caches the title view of a sticky grid header along with its adapter.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.TextView;

class StickyHeaderHolder {
	public TextView titleView;

	final StickyGridAdapter adapter;

	StickyHeaderHolder(StickyGridAdapter adapter) {
		this.adapter = adapter;
	}
}
