/*
 * Feeds a batch of files to the media scanner. scanFiles stores the paths and MIME types, then
 * connects. On connection, each path is queued with the MIME type at the same index. Completion
 * callbacks are counted, and the connection is closed once every file has reported.
 */
package com.dorbelia.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection = null;
    private String[] paths;
    private String[] mimeTypes;
    private int scannedCount = 0;
    private int fileCount = 0;

    public MediaScanner(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    public void scanFiles(String[] paths, String[] mimeTypes) {
        this.paths = paths;
        this.mimeTypes = mimeTypes;
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // mimeTypes must be at least as long as paths, since they are read by the same index.
        fileCount = paths.length;
        for (int i=0; i<paths.length; i++) {
            connection.scanFile(paths[i], mimeTypes[i]);
        }
        // The arrays are dropped after queuing; only fileCount is kept for the completion check.
        paths = null;
        mimeTypes = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannedCount++;
        // For example, with 3 paths the third callback disconnects. The counter then resets, so
        // the instance can scan again.
        if (scannedCount == fileCount) {
            connection.disconnect();
            scannedCount = 0;
        }
    }
}
