/*
 * Names the active network's type. It returns "NONE" when there is no connectivity service, no
 * active network, or an active network that is not connected.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 当前网络的类型名 (WIFI, MOBILE ...), 没有网络时为 "NONE"
     */
    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
