package com.quavomex.pdfdemo;

import android.content.Context;

import com.app.core.util.DensityUtils;

/**
 * Converts density-independent pixels to screen pixels.
 */
final class DisplayUtils {

	/**
	 * The result depends on the density of the given context's screen.
	 */
	static int dpToPx(Context context, float dp) {
		return DensityUtils.dpToPx(context, dp);
	}
}
