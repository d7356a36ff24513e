package com.app.core.util;

import android.os.Build;

public final class BuildCompat {

	/**
	 * These flags test for a minimum SDK level, so they are true on later versions as well.
	 */
	public static final boolean HAS_ICS_API = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	public static final boolean HAS_ICS_API_2 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	public static final boolean HAS_GINGERBREAD_API = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1);
}
