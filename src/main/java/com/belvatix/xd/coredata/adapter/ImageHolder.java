/*
 * Caches the thumbnail and check icon of one sticky grid cell.
 */
package com.belvatix.xd.coredata.adapter;

import android.widget.ImageView;

public final class ImageHolder {
	public ImageView thumbnail;

	public ImageView checkIcon;
}
