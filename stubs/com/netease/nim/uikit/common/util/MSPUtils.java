// Stands in for the NetEase IM UI kit's MSPUtils: reads the app's default SharedPreferences (where the app keeps its token).
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class MSPUtils {
    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
