/*
 * Caches the title view of a grid section header along with its adapter.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.TextView;

class GridHeaderHolder {
	public TextView titleView;

	final GridAdapter owner;

	GridHeaderHolder(GridAdapter adapter) {
		owner = adapter;
	}
}
