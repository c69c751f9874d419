// Stand-in for Downloader's DownloadTask: one download, fetched over HTTP into the target file or folder.
package com.download.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DownloadTask extends Extra {
    private final Handler main = new Handler(Looper.getMainLooper());

    private Context context;
    private String url;
    private File file;
    private String authority;
    private boolean uniquePath;
    private int retry;
    private boolean autoOpen;
    private boolean quickProgress;
    private DownloadListenerAdapter listener;
    private boolean started;
    private String mimetype;

    public DownloadTask setContext(Context context) {
        this.context = context;
        return this;
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    /** When true an existing file is never overwritten: the download gets a fresh name. */
    public void setUniquePath(boolean uniquePath) {
        this.uniquePath = uniquePath;
    }

    /** file is the target file, or a folder (existing, or named without an extension); authority is the FileProvider's. */
    public DownloadTask setFile(File file, String authority) {
        this.file = file;
        this.authority = authority;
        return this;
    }

    public DownloadTask setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    /** Opens the downloaded file when the listener's onResult returns false. */
    public DownloadTask autoOpenIgnoreMD5() {
        this.autoOpen = true;
        return this;
    }

    public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter listener) {
        this.listener = listener;
        return this;
    }

    /** Quick progress reports every chunk read; otherwise at most once a second. */
    public DownloadTask setQuickProgress(boolean quickProgress) {
        this.quickProgress = quickProgress;
        return this;
    }

    /** Runs on a background thread; the listener is called on the main thread. */
    void download() {
        // Each retry reruns the whole request. Unlike Downloader, this stub never reads
        // mEnableIndicator, so no download notification is shown even when the indicator is
        // enabled.
        long begin = SystemClock.elapsedRealtime();
        File result = null;
        Throwable error = null;
        for (int attempt = 0; attempt <= retry; attempt++) {
            try {
                result = fetch(begin);
                error = null;
                break;
            } catch (IOException e) {
                error = e;
            }
        }
        final Throwable failure = error;
        final Uri uri = result == null ? null : uriOf(result);
        main.post(() -> {
            boolean handled = listener != null && listener.onResult(failure, uri, url, this);
            if (!handled && failure == null && autoOpen) {
                Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimetype)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (view.resolveActivity(context.getPackageManager()) != null) context.startActivity(view);
            }
        });
    }

    private File fetch(long begin) throws IOException {
        String agent = mHeaders != null && mHeaders.containsKey("User-Agent") ? mHeaders.get("User-Agent") : System.getProperty("http.agent");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout((int) blockMaxTime);
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (!TextUtils.isEmpty(header.getKey())) connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
            String disposition = connection.getHeaderField("Content-Disposition");
            mimetype = connection.getContentType();
            long length = connection.getContentLengthLong();
            File out = target(disposition);
            if (!started) {
                started = true;
                main.post(() -> { if (listener != null) listener.onStart(url, agent, disposition, mimetype, length, this); });
            }
            long done = 0, reported = 0;
            // Every attempt writes the file again from its first byte. This stub sends no Range
            // header, so a retry does not resume a partial download as Downloader does.
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.elapsedRealtime();
                    if (quickProgress || now - reported >= 1000) {
                        reported = now;
                        progress(done, length, now - begin);
                    }
                }
            }
            progress(done, length, SystemClock.elapsedRealtime() - begin);
            return out;
        } finally {
            connection.disconnect();
        }
    }

    private File target(String disposition) {
        File base = file != null ? file : new File(context.getCacheDir(), "download");
        File out = base.isDirectory() || base.getName().indexOf('.') < 0
                ? new File(base, URLUtil.guessFileName(url, disposition, mimetype)) : base;
        for (int i = 1; uniquePath && out.exists(); i++) {
            out = new File(out.getParentFile(), i + "_" + out.getName().replaceFirst("^\\d+_", ""));
        }
        out.getParentFile().mkdirs();
        return out;
    }

    private void progress(long done, long length, long used) {
        main.post(() -> { if (listener != null) listener.onProgress(url, done, length, used); });
    }

    private Uri uriOf(File out) {
        if (authority == null) return Uri.fromFile(out);
        try {
            return FileProvider.getUriForFile(context, authority, out);
        } catch (RuntimeException providerNotDeclaredOrPathNotShared) {
            return Uri.fromFile(out);
        }
    }
}
