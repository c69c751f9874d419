// Stand-in for Downloader's DownloadImpl: entry point; runs tasks on background threads.
package com.download.library;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadImpl {
    private static final DownloadImpl INSTANCE = new DownloadImpl();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DownloadImpl getInstance() {
        return INSTANCE;
    }

    public ResourceRequest with(Context context) {
        return ResourceRequest.create(context);
    }

    public boolean enqueue(DownloadTask task) {
        executor.execute(task::download);
        return true;
    }
}
