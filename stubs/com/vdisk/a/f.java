package com.vdisk.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the cloud-disk SDK's REST helper: parses the RFC 1123 dates of entries.
 */
public class f {

	static final String FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";

	public static Date a(String date) {
		try {
			return new SimpleDateFormat(FORMAT, Locale.US).parse(date);
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	static String format(long time) {
		return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(time));
	}
}
