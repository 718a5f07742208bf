/*
 * Runs an HTTP server on a free loopback port that answers one path with 30000 fixed pseudo-random
 * bytes, then checks that a download wrote exactly those bytes. The constructor fills the bytes,
 * starts the server and builds url; tests report url to the activity, call awaitDownload after a
 * download starts, and close the server in tearDown.
 */
package com.allenex.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

/** Serves one video file from 127.0.0.1 for the download tests. */
final class VideoServer implements AutoCloseable {
    final byte[] bytes = new byte[30000];
    final String url;
    private final HttpServer server;

    VideoServer() throws Exception {
        // Seed 7 gives the same content on every run.
        new Random(7).nextBytes(bytes);
        // Port 0 lets the system pick a free port, which url reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip/video.mp4", exchange -> {
            // The header and exact length let a range check see a range-capable 30000-byte file.
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip/video.mp4";
    }

    /** Waits, running the main looper, until the only file in the video folder holds the served bytes. */
    void awaitDownload() throws Exception {
        File dir = new File(MyApplication.getInstance().getVIDEO_PATH());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = dir.listFiles((d, name) -> name.endsWith(".mp4"));
            // Exactly one .mp4 ends the wait; otherwise it retries 200 times at 50 ms (about 10 s)
            // and then fails.
            if (files != null && files.length == 1) {
                assertArrayEquals(bytes, Files.readAllBytes(files[0].toPath()));
                return;
            }
            Thread.sleep(50);
        }
        fail("no download in " + dir);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
