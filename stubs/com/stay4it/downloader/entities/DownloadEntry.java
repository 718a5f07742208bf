/*
 * Stand-in for the outside downloader library com.stay4it.downloader, which no registry serves:
 * only the members that the app calls. One download: page, media URL and file name.
 */
package com.stay4it.downloader.entities;

public class DownloadEntry {
    public String pageUrl;
    public String url;
    public String name;
    public boolean isSupportRange;
    public boolean isCheck;

    public DownloadEntry(String pageUrl, String url, String name, boolean isSupportRange, boolean isCheck) {
        this.pageUrl = pageUrl;
        this.url = url;
        this.name = name;
        this.isSupportRange = isSupportRange;
        this.isCheck = isCheck;
    }
}
