/*
 * Returns screen width and height in raw pixels, read from the context's display metrics on each
 * call.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfoUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
