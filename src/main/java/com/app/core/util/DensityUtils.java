package com.app.core.util;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density of the given context.
 */
public final class DensityUtils {
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp; for example,
	 * 3 dp at density 1.5 is 4.5, which becomes 5 px.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
