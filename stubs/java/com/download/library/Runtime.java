// Stand-in for Downloader's Runtime: makes the tasks requests are built on.
package com.download.library;

public class Runtime {
    private static final Runtime INSTANCE = new Runtime();

    public static Runtime getInstance() {
        return INSTANCE;
    }

    public DownloadTask createTask() {
        return new DownloadTask();
    }
}
