/*
 * Null-tolerant reads and writes of Serializable and int values in a Bundle. The overloads without
 * a key use the class's simple name as the key. So a value stored with putSerializable(bundle,
 * obj) is found by getSerializable(bundle, X.class) only when X is obj's exact runtime class.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class MBundleUtil {

    /**
     * Example: putting an ArrayList stores it under "ArrayList", so asking for List.class looks up
     * "List" and returns null.
     */
    public static <T> T getSerializable(Bundle outState, Class<T> tClass) {
        return getSerializable(outState, tClass.getSimpleName());
    }

    public static <T> T getSerializable(Bundle outState, String key) {
        T result = null;
        if (outState != null && outState.containsKey(key)) {
            Serializable temp = outState.getSerializable(key);
            if (temp != null) {
                // The cast is unchecked, so a stored value of another type only fails with
                // ClassCastException where the caller assigns the result.
                result = (T) temp;
            }
        }
        return result;
    }

    public static void putSerializable(Bundle outState, Serializable obj) {
        if (outState == null || obj == null) {
            return;
        }
        putSerializable(outState, obj, obj.getClass().getSimpleName());
    }

    public static void putSerializable(Bundle outState, Serializable obj, String key) {
        if (outState == null || obj == null) {
            return;
        }
        outState.putSerializable(key, obj);
    }

    /**
     * 获取int值
     *
     * @param outState
     * @param key
     * @param def
     * @return
     */
    public static int getInt(Bundle outState, String key, int def) {
        // A null bundle, an empty key or an absent key all yield def.
        if (outState != null && !TextUtils.isEmpty(key) && outState.containsKey(key)) {
            return outState.getInt(key, def);
        }
        return def;
    }

    /**
     * 保存int值，若bundle中存在key时才保存
     *
     * @param outState
     * @param val
     * @param key
     */
    public static void putInt(Bundle outState, int val, String key) {
        // An absent key stays absent, so this only overwrites an int that is already stored under
        // key.
        if (outState != null && !TextUtils.isEmpty(key) && outState.containsKey(key)) {
            outState.putInt(key, val);
        }
    }

}
