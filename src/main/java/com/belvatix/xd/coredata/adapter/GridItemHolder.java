/*
 * Caches the four views of one grid cell so they are looked up once.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridItemHolder {
	public ImageView thumbnail;

	public TextView titleView;

	public TextView timeView;

	public ImageView checkIcon;
}
