package com.quavomex.pdfdemo;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
final class DisplayUtils {

	static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
}
