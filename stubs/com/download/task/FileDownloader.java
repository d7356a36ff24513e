// Replacement for the download helper com.download.task (not served): downloads one URL over
// HTTP into a folder (file named after the URL), reporting progress and completion to its
// listener on the main thread. onCancelled() stops a running download.
package com.download.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader extends AsyncTask<Void, Integer, Boolean> {

    private final String url;
    private final URL address;
    private final File file;
    private final DownloadListener listener;
    private volatile long downloadedSize;
    private volatile long totalSize;
    private volatile boolean stopped;
    private long startTime;

    public FileDownloader(Context context, String url, String dir, DownloadListener listener) throws MalformedURLException {
        this.url = url;
        this.address = new URL(url);
        this.file = new File(dir, DownloadUtils.getFileName(url));
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        startTime = SystemClock.elapsedRealtime();
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) address.openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            totalSize = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int lastProgress = -1;
                for (int n; !stopped && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    downloadedSize += n;
                    if (getProgress() != lastProgress) publishProgress(lastProgress = getProgress());
                }
            }
            return !stopped && (totalSize < 0 || downloadedSize == totalSize);
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(this);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) listener.onComplete(this);
        else file.delete();
    }

    /** Stops the download; the partial file is removed. */
    @Override
    public void onCancelled() {
        stopped = true;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return file.getPath();
    }

    /** Percent done, 0 while the size is unknown. */
    public int getProgress() {
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }

    /** Average speed in KB/s. */
    public long getSpeed() {
        long ms = SystemClock.elapsedRealtime() - startTime;
        return ms > 0 ? downloadedSize * 1000 / 1024 / ms : 0;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
