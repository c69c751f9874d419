/*
 * Downloads a file over HTTP and checks that it arrives intact. A JDK HttpServer on a free
 * loopback port serves 100,000 known bytes; DownloadImpl saves them to a cache folder and reports
 * progress and the result to a listener. The test waits for either a result or a failure, then
 * compares the saved bytes and the last progress with the content. The server is stopped in the
 * finally block whether the checks pass or not.
 */
package com.download.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.dorbelia.Backend;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResourceRequestTest {

    @Test
    public void downloadsAFileFromTheServerIntoTheFolder() throws Exception {
        byte[] content = new byte[100_000];
        // The bytes repeat i modulo 256 (for example content[300] is 44), so a missing or
        // misplaced chunk fails the array compare.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        // Port 0 makes the system choose a free port, which is read back from
        // getAddress().getPort() when building the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/files/datasheet.pdf", exchange -> {
            // Sending the exact length of 100,000 gives a Content-Length header rather than
            // chunked output.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        http.start();
        try {
            File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
            folder.mkdirs();
            AtomicReference<Uri> result = new AtomicReference<>();
            AtomicReference<Throwable> failure = new AtomicReference<>();
            // A one-element array lets the anonymous listener write the value, since a captured
            // local must be effectively final.
            long[] progress = new long[1];
            DownloadImpl.getInstance().with(RuntimeEnvironment.getApplication())
                    .url("http://127.0.0.1:" + http.getAddress().getPort() + "/files/datasheet.pdf")
                    .file(new File(folder, "datasheet.pdf"), "com.dorbelia.fileprovider")
                    .quickProgress()
                    .start(new DownloadListenerAdapter() {
                        @Override
                        public void onProgress(String url, long downloaded, long length, long usedTime) {
                            progress[0] = downloaded;
                        }

                        @Override
                        public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                            failure.set(throwable);
                            result.set(path);
                            return true;
                        }
                    });
            // Waits for either outcome, so a failed download ends the wait too and is then
            // reported by assertNull.
            Backend.await(() -> result.get() != null || failure.get() != null);

            assertNull(failure.get());
            File saved = new File(folder, "datasheet.pdf");
            assertTrue(saved.isFile());
            assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
            // The last progress reported must equal the full length.
            assertEquals(content.length, progress[0]);
        } finally {
            http.stop(0);
        }
    }
}
