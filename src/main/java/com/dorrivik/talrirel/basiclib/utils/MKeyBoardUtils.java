/*
 * Hides the soft keyboard for a window token through the input method service of the application
 * held by MAppManager, so no Context is needed, but the application must already be created.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.dorrivik.talrirel.basiclib.app.MAppManager;

/**
 * 软键盘
 */
public class MKeyBoardUtils {

    public static void closeKeybord(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) MAppManager.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }
}
