/*
 * Stand-in for the outside downloader library com.stay4it.downloader, which no registry serves:
 * only the members that the app calls. The folder that downloads are written to.
 */
package com.stay4it.downloader;

import java.io.File;

public class DownloadConfig {
    private static final DownloadConfig config = new DownloadConfig();
    private File downloadDir;

    public static DownloadConfig getConfig() {
        return config;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }
}
