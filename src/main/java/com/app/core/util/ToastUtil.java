/*
 * Shows a short toast with the message centered on screen, with zero x and y offset.
 */
package com.app.core.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtil {
	public static void showCenterToast(final Context context,
			final String message) {
		final Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
