/*
 * Application subclass that runs at process start: it publishes itself as a static singleton,
 * initialises logging with AppConfig's tag and debug flag, and records the screen size and the
 * VM's heap limit. Storage directories are built separately by initDir, which onCreate does not
 * call, so the path getters return null until some caller invokes it. initDir also points the
 * downloader's output at the video folder.
 */
package com.allenex.videodownloader;

import android.app.Application;
import android.content.Context;

import com.allenex.videodownloader.utils.DeviceInfoUtils;
import com.allenex.videodownloader.utils.DirectoryUtils;
import com.allenex.videodownloader.utils.LogUtils;
import com.stay4it.downloader.DownloadConfig;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance and getContext return null if called before the
     * framework creates the Application.
     */
    private static MyApplication instance;
    public static int mAppStatus = -1;

    /**
     * Only read and written through isDownLoading and setDownLoading; the class itself never
     * changes it.
     */
    private boolean isDownLoading = false;
    private int screenWidth;
    private int screenHeight;
    private long maxMemory;

    private String BASE_PATH;
    private String APP_PATH;
    private String DOWNLOAD_PATH;
    private String VIDEO_PATH;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogUtils.init(this, AppConfig.Tag, AppConfig.Debug);

        screenWidth = DeviceInfoUtils.getScreenWidth(this);
        screenHeight = DeviceInfoUtils.getScreenHeight(this);


        initMemorySize();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void initDir() {
        BASE_PATH = DirectoryUtils.getDefaultStoragePath(this);
        // Each path nests under the previous one: a storage root of /sdcard gives
        // /sdcard/VideoDownloader, then /sdcard/VideoDownloader/video and
        // /sdcard/VideoDownloader/download.
        APP_PATH = BASE_PATH + File.separator + AppConfig.AppPathName;
        LogUtils.i("应用存储根目录:" + APP_PATH);
        VIDEO_PATH = APP_PATH + File.separator + AppConfig.VideoPathName;

        DOWNLOAD_PATH = APP_PATH + File.separator + AppConfig.DownloadPathName;
        File basePath = new File(APP_PATH);
        // mkdirs also creates missing parents, so the app, video and download folders can each be
        // made in one call.
        if (!basePath.exists()) {
            basePath.mkdirs();
        }
        File videoPath = new File(VIDEO_PATH);
        if (!videoPath.exists()) {
            videoPath.mkdirs();
        }
        File downloadPath = new File(DOWNLOAD_PATH);
        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
        // The downloader writes into VIDEO_PATH, not DOWNLOAD_PATH; initDir only creates the
        // download folder and does not hand it to the downloader.
        DownloadConfig.getConfig().setDownloadDir(new File(VIDEO_PATH));
    }

    /**
     * 初始化最大的申请内存
     */
    private void initMemorySize() {
        maxMemory = Runtime.getRuntime().maxMemory();
        // Converts bytes to whole megabytes by integer division, e.g. 268435456 / 1048576 logs
        // 256MB.
        LogUtils.i("最大申请内存:" + Long.toString(maxMemory / (1024 * 1024)) + "MB");
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public long getMaxMemory() {
        return maxMemory;
    }

    public void setMaxMemory(long maxMemory) {
        this.maxMemory = maxMemory;
    }

    public String getBASE_PATH() {
        return BASE_PATH;
    }

    public void setBASE_PATH(String BASE_PATH) {
        this.BASE_PATH = BASE_PATH;
    }

    public String getAPP_PATH() {
        return APP_PATH;
    }

    public void setAPP_PATH(String APP_PATH) {
        this.APP_PATH = APP_PATH;
    }

    public String getDOWNLOAD_PATH() {
        return DOWNLOAD_PATH;
    }

    public void setDOWNLOAD_PATH(String DOWNLOAD_PATH) {
        this.DOWNLOAD_PATH = DOWNLOAD_PATH;
    }

    public String getVIDEO_PATH() {
        return VIDEO_PATH;
    }

    public void setVIDEO_PATH(String VIDEO_PATH) {
        this.VIDEO_PATH = VIDEO_PATH;
    }

    public boolean isDownLoading() {
        return isDownLoading;
    }

    public void setDownLoading(boolean downLoading) {
        isDownLoading = downLoading;
    }

    public Context getContext() {
        return instance;
    }
}
