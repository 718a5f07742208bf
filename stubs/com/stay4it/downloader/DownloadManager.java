/*
 * Stand-in for the outside downloader library com.stay4it.downloader, which no registry serves:
 * only the members that the app calls. add() returns at once and downloads the entry's media URL
 * over HTTP in the background into DownloadConfig's folder, under the entry's name.
 */
package com.stay4it.downloader;

import android.content.Context;
import android.util.Log;

import com.stay4it.downloader.entities.DownloadEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void add(final DownloadEntry entry) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(DownloadConfig.getConfig().getDownloadDir(), entry.name);
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(entry.url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                    Log.e("DownloadManager", "download failed: " + entry.url, e);
                }
            }
        });
    }
}
