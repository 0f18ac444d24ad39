/*
 * Builds a device label from the build brand, the model and the secure Android ID, joined by
 * underscores; if the setting returns nothing, the ID part reads "null".
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备标识
 */
public class MDeviceUtil {

    /**
     * 品牌_型号_ANDROID_ID,用作请求头里的设备标识
     */
    public static String getDeviceInfo(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Build.BRAND + "_" + Build.MODEL + "_" + androidId;
    }
}
