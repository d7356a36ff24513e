// Replacement for the download helper com.download.task (not served): network, storage and
// file-name helpers of the downloads.
package com.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.Locale;

public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSdCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileName(String url) {
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String formatSize(long size) {
        if (size >= 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        if (size >= 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return size + "B";
    }
}
