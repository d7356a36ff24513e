package com.belvatix.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * An installed app as one row of the feedback mail's table; also gives this app's version.
 */
public class AppInfo {
	public String name;
	public String versionName;
	public boolean system;

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives an empty string when the package cannot be looked up.
			return "";
		}
	}

	@Override
	public String toString() {
		// Builds one HTML table row with the name, the version and whether the app is a system
		// app.
		return "<tr><td>" + name + "</td><td>" + versionName + "</td><td>" + (system ? "是" : "否") + "</td></tr>";
	}
}
