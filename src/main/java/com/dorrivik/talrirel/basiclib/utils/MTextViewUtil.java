/*
 * Overloads that set TextView text and treat null and empty the same way: the one-argument form
 * shows an empty string, another form shows a fallback, and the View form also toggles a related
 * view's visibility.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * TextView赋值
 */
public class MTextViewUtil {

    /**
     * null显示为空
     */
    public static void setText(TextView tv, String s) {
        setText(tv, s, "");
    }

    /**
     * s为空时显示defaultText
     */
    public static void setText(TextView tv, String s, String defaultText) {
        tv.setText(TextUtils.isEmpty(s) ? defaultText : s);
    }

    /**
     * s为空时隐藏viewHiddenWhenEmpty(TextView本身或它所在的一行),否则显示它
     */
    public static void setText(TextView tv, String s, View viewHiddenWhenEmpty) {
        setText(tv, s);
        viewHiddenWhenEmpty.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
