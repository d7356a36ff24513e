/*
 * Caches a playlist row's two text views and check mark for PlaylistAdapter.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SelectableItemViewHolder {
	
	TextView titleView;
	TextView subtitleView;
	ImageView checkView;

}
