// Replacement for the download helper com.download.task (not served): network, storage and
// file-name helpers of the downloads.
package com.download.task;

import android.content.Context;
import android.os.Environment;

import com.app.network.NetworkUtil;
import com.belvatix.xd.vfs.path.PathUtils;

import java.util.Locale;

public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileName(String url) {
        return PathUtils.getFileName(url.replaceAll("[?#].*$", ""));
    }

    public static String formatSize(long size) {
        if (size >= 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        if (size >= 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return size + "B";
    }
}
