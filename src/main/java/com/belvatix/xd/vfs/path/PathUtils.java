/*
 * Static helpers for string paths, file names and extensions, storage discovery and timestamp
 * comparison. Storage discovery starts at listStoragePaths, which puts the primary external
 * storage first when it is usable and then appends writable mount points parsed from the mount
 * command. getAllStorageInfo measures each of those paths with StatFs, and the secondary and
 * primary helpers pick entries from these lists by position. The date helpers read the device's
 * default time zone and locale through Calendar.
 */
package com.belvatix.xd.vfs.path;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class PathUtils {

	
	private static String secureDirPath="/mnt/sdcard/.android_secure";

	// 文件名中的非法字符
	private static Pattern invalidNamePattern = Pattern
			.compile("[\\\\/:*?\"<>|]");

	/**
	 * 拼接路径
	 * 
	 * @param parent
	 *            父目录路径
	 * @param child
	 *            子目录路径
	 */
	public static String joinPath(String parent, String child) {
		// With a "/" separator, "/a/" + "/b" gives "/a/b" and "/a" + "b" gives "/a/b". A child
		// starting with "/" under a parent without a trailing one keeps both slashes, so "/a" +
		// "/b" gives "/a//b".
		if (parent.endsWith(File.separator)) {
			if (child.startsWith(File.separator))
				return parent + child.substring(1);
			else
				return parent + child;
		}

		return parent + File.separator + child;
	}

	/**
	 * 规范路径
	 * 
	 * @param path
	 *            原始路径
	 * @return 规范后路径
	 */
	public static String normalizePath(String path) {

		String rs = path;
		// Null or empty input gives "". Otherwise a leading separator is added and one trailing
		// "/" is dropped, so "a/b/" gives "/a/b", "/" stays "/", and "a//" gives "/a/".
		if (rs == null || rs.equals("")) {
			rs = "";
		} else {
			if (!rs.startsWith(File.separator))
				rs = File.separator + rs;
			
			if(!rs.equals("/") && rs.endsWith("/")){
				rs = rs.substring(0, rs.length() -1);
			}
		}

		return rs;
	}

	/**
	 * 路径片段拼接，每段前加 "/"
	 */
	public static String joinSegments(List segments) {
		StringBuilder rs = new StringBuilder();
		// Elements are cast to String as they are read, so a non-String element throws
		// ClassCastException. ["a","b"] gives "/a/b", and an empty list gives "".
		for (String seg : (List<String>)segments) {
			rs.append("/"+seg);
		}

		return rs.toString();
	}

	

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	
	/**
	 * Exact string comparison, so the same folder written with a trailing slash counts as not
	 * secure.
	 */
	public static boolean isNotSecureDir(String filePath){
		if(!filePath.equals(secureDirPath)){
			return true;
		}
		return false;
	}
	
	public static boolean isSameMonth(long time) {
		Calendar calLastModify = Calendar.getInstance();
		Date d = new Date(time);
		calLastModify.setTime(d);
		Calendar calToday = Calendar.getInstance();

		if (calLastModify.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)
				&& calLastModify.get(Calendar.MONTH) == calToday
						.get(Calendar.MONTH))
			return true;

		return false;
	}

	public static boolean isSameYear(long time) {
		Calendar calLastModify = Calendar.getInstance();
		Date d = new Date(time);
		calLastModify.setTime(d);
		Calendar calToday = Calendar.getInstance();

		if (calLastModify.get(Calendar.YEAR) == calToday.get(Calendar.YEAR))
			return true;

		return false;
	}

	public static boolean isSameWeek(long time) {
		Calendar calLastModify = Calendar.getInstance();
		Date d = new Date(time);
		calLastModify.setTime(d);
		Calendar calToday = Calendar.getInstance();

		// WEEK_OF_YEAR follows the default locale's first day of the week, so the same two times
		// can be in the same week under one locale and not under another.
		if (calLastModify.get(Calendar.YEAR) == calToday.get(Calendar.YEAR)
				&& calLastModify.get(Calendar.WEEK_OF_YEAR) == calToday
						.get(Calendar.WEEK_OF_YEAR))
			return true;
		return false;
	}

	public static int getMonth(long time) {
		Calendar calLastModify = Calendar.getInstance();
		Date d = new Date(time);
		calLastModify.setTime(d);
		// Calendar.MONTH counts from 0, so the result runs from 1 to 12.
		return calLastModify.get(Calendar.MONTH) + 1;
	}

	public static int compareToToday(long time) {
		Date d = new Date(time);
		Calendar calendarMtime = Calendar.getInstance();
		Calendar calendarToday = Calendar.getInstance();
		// At this point calendarMtime still holds the current time, not the given one, so this
		// builds today's date at 00:00:00 with the current milliseconds kept.
		calendarToday.set(Calendar.YEAR, calendarMtime.get(Calendar.YEAR));
		calendarToday.set(Calendar.MONTH, calendarMtime.get(Calendar.MONTH));
		calendarToday.set(Calendar.DAY_OF_MONTH,
				calendarMtime.get(Calendar.DAY_OF_MONTH));
		calendarToday.set(Calendar.HOUR_OF_DAY, 0);
		calendarToday.set(Calendar.MINUTE, 0);
		calendarToday.set(Calendar.SECOND, 0);

		Calendar calendarYesterday = Calendar.getInstance();
		calendarYesterday.set(Calendar.YEAR, calendarMtime.get(Calendar.YEAR));
		calendarYesterday
				.set(Calendar.MONTH, calendarMtime.get(Calendar.MONTH));
		// The lenient calendar rolls day minus one backward, so on the first of a month this lands
		// on the last day of the previous month.
		calendarYesterday.set(Calendar.DAY_OF_MONTH,
				calendarMtime.get(Calendar.DAY_OF_MONTH) - 1);
		calendarYesterday.set(Calendar.HOUR_OF_DAY, 0);
		calendarYesterday.set(Calendar.MINUTE, 0);
		calendarYesterday.set(Calendar.SECOND, 0);

		// 比较mtime和calendar
		calendarMtime.setTime(d);
		// Returns 1 for any time after today's midnight, including future times, and 0 for a time
		// between yesterday's midnight and today's. It returns -1 for earlier times and for a time
		// exactly on either boundary. For example, 15:00 today gives 1, and 15:00 yesterday gives
		// 0.
		if (calendarMtime.after(calendarToday)) {
			return 1;
		} else if (calendarMtime.before(calendarToday)) {
			if (calendarMtime.after(calendarYesterday)) {
				return 0;
			} else {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * 父目录路径
	 */
	public static String getParentPath(String absPath) {
		int lastIndexOfSlash = absPath.lastIndexOf('/');
		// "/a/b" gives "/a". "/a", "a" and "" all give "/", because a slash at index 0 or no slash
		// at all falls to the else branch.
		if (lastIndexOfSlash > 0) {
			return absPath.substring(0, lastIndexOfSlash);
		} else {
			return "/";
		}
	}

	/**
	 * 绝对路径中的文件名部分
	 */
	public static String getFileName(String path) {
		int lastIndexOfSlash = path.lastIndexOf('/');
		// "/a/b.txt" gives "b.txt", "/a/" gives "", and a string without "/" is returned whole.
		if (lastIndexOfSlash != -1) {
			return path.substring(lastIndexOfSlash + 1);
		} else {
			return path;
		}
	}

	public static String stripExtension(String filename) {
		int lastIndexOfDot = filename.lastIndexOf('.');
		// A dot at index 0 does not start an extension, so ".bashrc" stays as it is, while
		// "a.tar.gz" gives "a.tar".
		if (lastIndexOfDot > 0) {
			return filename.substring(0, lastIndexOfDot);
		} else {
			return filename;
		}
	}

	public static String getFileExtension(String filename) {
		int lastIndexOfDot = filename.lastIndexOf('.');
		// Unlike stripExtension, a leading dot counts here, so ".bashrc" gives "bashrc". "A.TXT"
		// gives "txt" and "a." gives "". Lower-casing uses the default locale.
		if (lastIndexOfDot != -1) {
			return filename.substring(lastIndexOfDot + 1,
					filename.length()).toLowerCase(Locale.getDefault());
		}
		return "";
	} 
	
	public static StorageInfo getStorageInfo() {
		StorageInfo info = null;
		String state = Environment.getExternalStorageState();
		// Returns null when external storage is not mounted or StatFs rejects the path. Sizes are
		// block count times block size, with free blocks rather than blocks available to apps.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat;
			try {
				stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				long availableBlocks = stat.getFreeBlocks();
				info = new StorageInfo();
				info.path = PathUtils.getExternalStoragePath();
				info.totalBytes = totalBlocks * blockSize;
				info.freeBytes = availableBlocks * blockSize;
			} catch (IllegalArgumentException e) {
				System.out.println(e.toString());
			}
		}
		return info;

	}
	
	
	public static List listStoragePaths(){
		List<String> pathList = new ArrayList<String>();
		String state = Environment.getExternalStorageState();
		File externalStorage = Environment.getExternalStorageDirectory();
		// The primary storage goes in first only when it is mounted, an existing directory and
		// writable, so index 0 is not always the primary.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (externalStorage.exists() && externalStorage.isDirectory()
					&& externalStorage.canWrite()) {
				pathList.add(externalStorage.getAbsolutePath());
			}
		}

		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		try {
			String command = "mount";
			proc = runtime.exec(command);
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {

				// A line is kept when it mentions fat, fuse or storage and none of the excluded
				// words, all matched as plain substrings anywhere in the line. The mount point is
				// the second space-separated field, so "dev /mnt/ext vfat rw" yields "/mnt/ext" if
				// that directory is writable.
				if (line.contains("fat") || line.contains("fuse") || line.contains("storage")) {
					if(line.contains("secure"))continue;
					if(line.contains("asec"))continue;
					if(line.contains("firmware"))continue;
					if(line.contains("shell"))continue;
					if(line.contains("obb"))continue;
					if(line.contains("legacy"))continue;
					if(line.contains("data"))continue;
					String columns[] = line.split(" ");
					if (columns != null && 1 < columns.length) {
						String mountPath = columns[1];
						if (mountPath.contains("/")) {
							if (mountPath.contains("data") || mountPath.contains("Data"))
								continue;
							File sd = new File(mountPath);
							if (sd != null && sd.exists() && sd.isDirectory()
									&& sd.canWrite()) {
								// Skips the primary so it is not listed twice when it also shows
								// up in the mount output.
								if (!mountPath.equals(externalStorage
										.getAbsolutePath())) {
									pathList.add(mountPath);
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pathList;
	}
	
	public static List getAllStorageInfo() {
		List<StorageInfo> infoList = new ArrayList<StorageInfo>();
		StorageInfo info = null;
		String state = Environment.getExternalStorageState();
		// Returns null when storage is not mounted. Otherwise it always returns a list, since
		// listStoragePaths never returns null. Paths that StatFs rejects are left out, so entries
		// may no longer line up by index with listStoragePaths.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			List<String> pathList = PathUtils.listStoragePaths();
			if (pathList != null) {
				for (String path : pathList) {
					File file = new File(path);
					StatFs stat;
					try {
						stat = new StatFs(file.getPath());
						long blockSize = stat.getBlockSize();
						long totalBlocks = stat.getBlockCount();
						long availableBlocks = stat.getFreeBlocks();
						info = new StorageInfo();
						info.path = path;
						info.totalBytes = totalBlocks * blockSize;
						info.freeBytes = availableBlocks * blockSize;
						infoList.add(info);
					} catch (IllegalArgumentException e) {
						System.out.println(e.toString());
					}
				}
				return infoList;
			}
		} else {
			System.out.println("未挂载SD卡...");
		}
		return null;
	}
	

	public static Drawable loadAppIcon(Context context, String sourceDir) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(sourceDir,
				PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			// Pointing both source paths at the archive lets loadIcon read the icon from that
			// file; an unparsable archive or an out-of-memory load yields null.
			appInfo.sourceDir = sourceDir;
			appInfo.publicSourceDir = sourceDir;
			try {
				Drawable icon = appInfo.loadIcon(pm);
				return icon;
			} catch (OutOfMemoryError e) {
				// 内存不足时返回 null
			}
		}
		return null;
	}

	/**
	 * Storage other than the primary one: getAllStorageInfo without its first entry, or null.
	 */
	public static List getSecondaryStorages() {
		List list = getAllStorageInfo();
		if (list != null && list.size() > 0) {
			return new ArrayList(list.subList(1, list.size()));
		}
		return null;
	}

	/**
	 * The second entry of listStoragePaths, or null if there is none.
	 */
	public static String getSecondaryStoragePath() {
		List list = listStoragePaths();
		// Picks by position, so when the primary failed its checks this returns the second mount
		// point instead.
		if (list != null && list.size() > 1) {
			return (String) list.get(1);
		}
		return null;
	}

	/**
	 * Returns the first entry of listStoragePaths, which is the external storage directory only
	 * when it passed that method's checks, or null when the list is empty.
	 */
	public static String getPrimaryStoragePath() {
		List list = listStoragePaths();
		if (list != null && list.size() > 0) {
			return (String) list.get(0);
		}
		return null;
	}
}
