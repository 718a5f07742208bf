/*
 * Opens the store details page for a package through a market: view intent; NEW_TASK lets a
 * context that is not an activity start it.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用市场的详情页, 让用户评分
 */
public class CommandAppUtil {

    public static void command(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
