package com.belvatix.xd.bitmap;

import android.graphics.Bitmap;

/**
 * Told on the main thread when ImageLoader has loaded the picture for a path (null if none).
 */
public interface BitmapCallback {
	/**
	 * bitmap is null when the file has no embedded picture, and path is the path that was
	 * requested.
	 */
	void onBitmapLoaded(Bitmap bitmap, String path);
}
