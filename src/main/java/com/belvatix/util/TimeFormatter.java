/*
 * Formats a count of seconds as a clock string and epoch milliseconds as local date-time text.
 */
package com.belvatix.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

	public static String formatDuration(int duration) {
		// 3725 s gives h 1, m 2, s 5, so "01:02:05". With no hours, 125 s gives "02:05".
		int h = duration / 3600;
		int m = (duration - h * 3600) / 60;
		int s = duration - (h * 3600 + m * 60);

		return h != 0 ? String.format("%02d:%02d:%02d", h, m, s) : String
				.format("%02d:%02d", m, s);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(long dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		return sdf.format(new Date(dateTime));
	}
}
