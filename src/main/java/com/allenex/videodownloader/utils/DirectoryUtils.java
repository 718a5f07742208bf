/*
 * Picks the base storage path as an absolute string. Any state other than mounted, read-only
 * included, falls back to the app's internal files directory.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 存储目录
 */
public class DirectoryUtils {

    /**
     * 外部存储已挂载时返回其根目录, 否则返回应用的 files 目录
     */
    public static String getDefaultStoragePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
