/*
 * Shows a message at once in a long-duration toast through the given context.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
