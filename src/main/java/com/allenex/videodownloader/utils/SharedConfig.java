/*
 * Thin wrapper over the private "config" preferences file for boolean and int values. Each
 * getInstance call builds a new wrapper, but all of them share that file, so a value written
 * through one is read by another. Writes use apply, which updates memory at once and saves to disk
 * later.
 */
package com.allenex.videodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences
 */
public class SharedConfig {
    private SharedPreferences preferences;

    private SharedConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SharedConfig getInstance(Context context) {
        return new SharedConfig(context);
    }

    public boolean readBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int readInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void writeData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void writeData(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
