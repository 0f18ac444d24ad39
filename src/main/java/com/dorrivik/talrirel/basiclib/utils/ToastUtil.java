/*
 * Short toasts built on the application context, a variant that posts the toast through the app's
 * global handler, and a helper that closes the keyboard. The public showToast overloads fix the
 * duration to LENGTH_SHORT and pass through private overloads that take a duration.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.dorrivik.talrirel.basiclib.app.MActivityManager;
import com.dorrivik.talrirel.basiclib.app.MAppManager;

public class ToastUtil {

    public static void showToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    private static void showToast(int resId, int duration) {
        Toast.makeText(MAppManager.getApplication(), resId, duration).show();
    }

    private static void showToast(CharSequence txt, int duration) {
        Toast.makeText(MAppManager.getApplication(), txt, duration).show();
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 异步显示
     *
     * @param msg
     */
    public static void showToastAsyn(final String msg) {
        // The toast is not shown on the caller's thread. The Runnable runs when the handler
        // returned by getGolbalHander processes it, on that handler's looper thread.
        MAppManager.getApplication().getGolbalHander().post(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }

    @Deprecated
    private static View getContentView() {
        View v = null;

        // Takes the top activity from MActivityManager and closes the keyboard against its decor
        // view, then prefers the android.R.id.content child. It returns the decor view when that
        // child is missing, and null when there is no activity or window.
        Activity ac = MActivityManager.getTop();
        if (ac != null) {//当前有activity时
            Window window = ac.getWindow();
            if (window != null) {
                v = window.getDecorView();
                if (v != null) {
                    closeIm(v);

                    View content = v.findViewById(android.R.id.content);//获取实际的内容区域
                    if (content != null) {
                        v = content;
                    }
                }
            }
        }
        return v;
    }

    /**
     * 收回软键盘
     *
     * @param v 获取windowToken的view
     */
    public static void closeIm(View v) {
        try {
            // Any exception from MKeyBoardUtils.closeKeybord is caught and printed, including the
            // one thrown when v is null.
            MKeyBoardUtils.closeKeybord(v.getWindowToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
