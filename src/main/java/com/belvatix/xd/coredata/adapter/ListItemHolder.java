/*
 * Caches the thumbnail, name, size, time and check views of one list row. It is also the holder
 * handed to ImageLoader.loadThumbnail.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.xd.comm.widget.RoundImageView;

public final class ListItemHolder {
	public RoundImageView thumbnail;

	public TextView nameView;

	public TextView sizeView;

	public TextView timeView;

	public ImageView checkIcon;
}
