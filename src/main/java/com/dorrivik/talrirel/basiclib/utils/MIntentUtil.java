/*
 * Intent-extra counterpart of the Bundle helpers: Serializable extras keyed by a given string or
 * by the class's simple name. It also has a helper that sends such a value back to the calling
 * Activity and finishes.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class MIntentUtil {

    public static <T> T getSerializable(Intent outState, Class<T> tClass) {
        return getSerializable(outState, tClass.getSimpleName());
    }

    public static <T> T getSerializable(Intent outState, String key) {
        T result = null;
        // The result is null when the Intent is null, lacks the key, or holds null there. The cast
        // is unchecked, so a wrong type only fails where the caller uses the result.
        if (outState != null && outState.hasExtra(key)) {
            Serializable temp = outState.getSerializableExtra(key);
            if (temp != null) {
                result = (T) temp;
            }
        }
        return result;
    }

    public static void putSerializable(Intent outState, Serializable obj) {
        if (outState == null || obj == null) {
            return;
        }
        putSerializable(outState, obj, obj.getClass().getSimpleName());
    }

    public static void putSerializable(Intent outState, Serializable obj, String key) {
        if (outState == null || obj == null) {
            return;
        }
        outState.putExtra(key, obj);
    }

    /**
     * 处理好数据，组装好传回前一个界面，并且finish
     * ac.setResult(Activity.RESULT_OK, data)
     *
     * @param ac
     * @param obj
     * @param tag
     */
    public static void setResultOkAndFinish(Activity ac, Serializable obj, String tag) {
        // The result is set before finishing so that it reaches the caller. A null obj still sends
        // RESULT_OK, just with no extra.
        Intent data = new Intent();
        MIntentUtil.putSerializable(data, obj, tag);
        ac.setResult(Activity.RESULT_OK, data);
        MActivityUtil.finish(ac);
    }
}
