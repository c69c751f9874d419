// Stand-in for Downloader's DownloadingListener: progress of a download.
package com.download.library;

public interface DownloadingListener {
    /** Marks a callback that runs on the main thread (all of them do here). */
    @interface MainThread {
    }

    void onProgress(String url, long downloaded, long length, long usedTime);
}
