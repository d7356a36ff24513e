package com.belvatix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.belvatix.xd.vfs.path.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Path pieces, size texts and the device report of the feedback mail.
 */
public class FileUtils {

	/** "1.50 MB" style: two decimals from KB up, bytes as a whole number. */
	public static String formatFileSize(long size) {
		return formatSize(size, "%.2f %s", " B", new String[] { "KB", "MB", "GB", "TB" });
	}

	/** "1.5G" style, one decimal, for the storage cards. */
	public static String formatSizeSimple(long size) {
		return formatSize(size, "%.1f%s", "B", new String[] { "K", "M", "G", "T" });
	}

	private static String formatSize(long size, String format, String bytes, String[] units) {
		// Sizes below 1024 are printed whole with the byte suffix. Above that, the value is
		// divided until it is under 1024 or reaches the last unit; 1536 gives "1.50 KB" and
		// 1572864 gives "1.50 MB".
		if (size < 1024) {
			return size + bytes;
		}
		double value = size / 1024.0;
		int unit = 0;
		// Division stops at the last unit, so sizes of 1024 TB or more print as four or more
		// digits of TB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Locale.US keeps the decimal separator a dot.
		return String.format(Locale.US, format, value, units[unit]);
	}

	public static String getFileName(String path) {
		return PathUtils.getFileName(path);
	}

	public static String getNameWithoutExtension(String name) {
		return PathUtils.stripExtension(name);
	}

	/** The extension of the path's file name with its leading dot (".txt"), or "" when it has none. */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// dot > 0 gives "" for names like ".nomedia", and a trailing dot also gives "".
		return dot > 0 && dot < name.length() - 1 ? name.substring(dot).toLowerCase(Locale.getDefault()) : "";
	}

	public static String getParentPath(String path) {
		return PathUtils.getParentPath(path);
	}

	public static String getParentDirectory(String path) {
		return getParentPath(path);
	}

	/** The phone's model, system and screen, as paragraphs of the feedback mail. */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return "<p>手机型号: " + Build.MANUFACTURER + " " + Build.MODEL + "</p>"
				+ "<p>系统版本: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")</p>"
				+ "<p>屏幕分辨率: " + dm.widthPixels + "x" + dm.heightPixels + "</p>"
				+ "<p>软件版本: " + AppInfo.getVersionName(context) + "</p>";
	}

	/** The installed apps, other than this one, that open e-books and documents. */
	public static List<AppInfo> findReaderApps(Context context) {
		PackageManager pm = context.getPackageManager();
		List<AppInfo> apps = new ArrayList<AppInfo>();
		HashSet<String> seen = new HashSet<String>();
		// This app's package is seeded into seen, so it is never listed.
		seen.add(context.getPackageName());
		String[] types = { "text/plain", "application/epub+zip", "application/pdf" };
		for (String type : types) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// queryIntentActivities matches by scheme and MIME type only, so the file does not
			// have to exist.
			intent.setDataAndType(Uri.fromFile(new File("/sdcard/a")), type);
			List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
			for (ResolveInfo info : found) {
				String pkg = info.activityInfo.packageName;
				// An app that matches several types is listed once.
				if (!seen.add(pkg)) {
					continue;
				}
				AppInfo app = new AppInfo();
				app.name = String.valueOf(info.loadLabel(pm));
				try {
					PackageInfo pi = pm.getPackageInfo(pkg, 0);
					app.versionName = pi.versionName;
					app.system = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				} catch (PackageManager.NameNotFoundException e) {
					// Apps whose package cannot be looked up are left out.
					continue;
				}
				apps.add(app);
			}
		}
		return apps;
	}
}
