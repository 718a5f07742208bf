/*
 * Static logger whose tag and debug flag are shared across the whole process. Until init runs,
 * messages are dropped and the tag stays "LogUtils".
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.util.Log;

/**
 * 日志: 只在 debug 打开时输出
 */
public class LogUtils {
    private static String tag = "LogUtils";
    private static boolean debug = false;

    public static void init(Context context, String tag, boolean debug) {
        LogUtils.tag = tag;
        LogUtils.debug = debug;
    }

    public static void i(String msg) {
        // The flag is checked on each call, so init can switch output on later.
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
