/*
 * Stores and reads the ID card name and number as strings in a private preferences file named by
 * IDCARD_INFO, through two shared helpers. It also maps an IdCardSource value to its display label
 * from string resources.
 */
package com.talrirel.common.veriface.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sensetime.senseid.sdk.ocr.id.IdCardSource;
import com.talrirel.common.veriface.R;

/**
 *
 * The util class for id card data storage.
 *
 */
public class IdCardUtil {
    public static final String IDCARD_INFO = "IdCard_data";

    /**
     * Each known source gets its own string resource, and any other value falls to the unknown
     * label.
     */
    private static String getIdCardType(Context context, IdCardSource source) {
        String idCardType;
        switch (source) {
            case NORMAL:
                idCardType = context.getResources().getString(
                        R.string.source_normal);
                break;
            case PHOTOCOPY:
                idCardType = context.getResources().getString(
                        R.string.source_photocopy);
                break;
            case PS:
                idCardType = context.getResources()
                        .getString(R.string.source_ps);
                break;
            case REVERSION:
                idCardType = context.getResources().getString(
                        R.string.source_reversion);
                break;
            case OTHER:
                idCardType = context.getResources().getString(
                        R.string.source_other);
                break;
            default:
                idCardType = context.getResources().getString(
                        R.string.source_unknown);
                break;
        }
        return idCardType;
    }

    /**
     * Writes under the key IdCard_Name, and getName reads the same key, so the two must stay in
     * step.
     */
    public static void setName(Context context, String name) {
        putStr(context, "IdCard_Name", name);
    }

    public static void setNumber(Context context, String Number) {
        putStr(context, "IdCard_Number", Number);
    }

    /**
     * Returns an empty string when no name has been stored yet.
     */
    public static String getName(Context context) {

        return getStr(context, "IdCard_Name", "");
    }

    public static String getNumber(Context context) {
        return getStr(context, "IdCard_Number", "");
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value is updated at once, so an
     * immediate getStr sees it.
     */
    private static void putStr(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(IDCARD_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Opens the same file as putStr on every call, and the default value covers a missing key.
     */
    private static String getStr(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(IDCARD_INFO, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }
}
