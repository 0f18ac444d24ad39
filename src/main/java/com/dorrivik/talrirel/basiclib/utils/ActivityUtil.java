/*
 * Window setup helpers for an Activity: fullscreen through the window's FLAG_FULLSCREEN flag, and
 * a hidden title through requestWindowFeature. Android only accepts requestWindowFeature before
 * the content view is set, so call these early in onCreate.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * 设置全屏
     */
    public static void setFullSceen(Activity ac) {
        ac.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setFullSceenAndNoTitile(Activity ac) {
        setFullSceen(ac);
        setNoTitile(ac);
    }

    /**
     * 无标题
     *
     * @param ac
     */
    public static void setNoTitile(Activity ac) {
        ac.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
