/*
 * Static get and put helpers over the default SharedPreferences of the application held by
 * MAppManager. Each call looks the preferences up again, and writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorrivik.talrirel.basiclib.app.MAppManager;

/**
 * 应用默认SharedPreferences的读写
 */
public class MSPUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(MAppManager.getApplication());
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
