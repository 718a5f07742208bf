/*
 * Holds app-wide configuration constants: the log tag and debug switch, directory and
 * file-extension names, the bitmap format and page sizes for list loading.
 */
package com.allenex.videodownloader;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中的一些配置
 */

public class AppConfig {
    /**
     * Passed to LogUtils.init as the debug flag by MyApplication.onCreate.
     */
    public static final boolean Debug = false;
    public static String pic_format_jpeg = ".jpeg";
    public static String JPEG = ".jpeg";
    public static final String Tag = "VideoDownloader";
    public static final String OkHttpTag = "okhttp";
    /**
     * MyApplication.initDir appends this to the storage root to form the app directory;
     * VideoPathName and DownloadPathName name its subfolders.
     */
    public static final String AppPathName = "VideoDownloader";
    public static final Bitmap.Config BitmapConfig = Bitmap.Config.ARGB_8888;
    public static final String AVATAR = "avatar";
    public static final String VERSIONCODE = "VERSIONCODE";
    public static final String COMMITINDEX = "COMMITINDEX";
    public static final String DefaultVideoPathName = "default";
    public static final String NewVideoPathName = "VideoDownloader";
    public static final String VideoPathName = "video";
    public static final String DownloadPathName = "download";
    public static final String CachePathName = "cache";
    public static final int FollowListLoadNum = 20;
    public static final int FansListLoadNum = 20;
    public static String VIDEO = "video";
    public static String TEMP_PATH_NAME = "temp";
    public static int FeedLoadNum = 20;
    /**
     * Mutable and starts empty; nothing in this class fills it.
     */
    public static List<String> REGEXVIDEOS = new ArrayList<>();
    public static String CACHE_PATH_NAME = "cache";
    public static final String MP4 = ".mp4";

}
