/*
 * Reads display metrics from the context's resources to describe the screen and to convert dp to
 * pixels.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息与单位换算
 */
public class MScreenUtils {

    /**
     * 宽x高 密度,例如 "1080x1920 3.0"
     */
    public static String getScreenInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + " " + dm.density;
    }

    public static int dip2pixel(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
