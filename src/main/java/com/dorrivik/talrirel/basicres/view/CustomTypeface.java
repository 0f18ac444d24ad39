/*
 * Loads typefaces from the assets' fonts folder. init keeps the first successful load in a public
 * static field and returns it afterwards, retrying while it is null; initNo loads anew each call.
 * Failures are printed and give null.
 */
package com.dorrivik.talrirel.basicres.view;

import android.content.Context;
import android.graphics.Typeface;

public class CustomTypeface {
    public static Typeface tf;

    public  static Typeface init(Context context) {
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(),"fonts/" + "aaaa.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tf;
        } else {
            return tf;
        }
    }

    // 每次新建字体，不使用缓存
    public  static Typeface initNo(Context context) {
            Typeface result = null;
            try {
                result = Typeface.createFromAsset(context.getAssets(),"fonts/" + "bbbb.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
    }


}
