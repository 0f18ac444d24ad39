/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null",
 * so the log call always gets a string.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.util.Log;

/**
 * 日志
 */
public class Lx {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 记录异常及其堆栈
     */
    public static void reportException(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
