/*
 * Stand-in for the outside downloader library com.stay4it.downloader, which no registry serves:
 * only the members that the app calls. Opens the URL and reports whether it takes ranges and its
 * length, or the error.
 */
package com.stay4it.downloader.core;

import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectThread implements Runnable {
    private final String url;
    private final ConnectListener listener;

    public interface ConnectListener {
        void onConnected(boolean isSupportRange, int totalLength);

        void onConnectError(String message);
    }

    public ConnectThread(String url, ConnectListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                listener.onConnectError("HTTP " + code);
                return;
            }
            boolean isSupportRange = "bytes".equals(connection.getHeaderField("Accept-Ranges"));
            listener.onConnected(isSupportRange, connection.getContentLength());
        } catch (Exception e) {
            listener.onConnectError(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
