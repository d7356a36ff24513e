// Replacement for the download helper com.download.task (not served): the listener of a
// FileDownloader, called on the main thread.
package com.download.task;

public interface DownloadListener {

    void onProgress(FileDownloader downloader);

    void onComplete(FileDownloader downloader);
}
