/*
 * Finishes an Activity through MActivityManager.removeAndfinishActivity instead of calling
 * Activity.finish directly.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;

import com.dorrivik.talrirel.basiclib.app.MActivityManager;

public class MActivityUtil {

    public static void finish(Activity fragmentActivity) {
        MActivityManager.removeAndfinishActivity(fragmentActivity);
    }

}
