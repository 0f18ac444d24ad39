/*
 * Reads the server's JSON reply envelope of a numeric code, a message and a value payload.
 * isSuccess counts only code 200 as success and sends the user to login on 401, while the getters
 * pull the value field, or any key, out as an object, JSON object or array.
 */
package com.dorrivik.greatlawyer.law.util;

import android.text.TextUtils;

import com.dorrivik.greatlawyer.law.activity.LoginActivity;
import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MResultUtil {
    public static final String TAG = "ResultUtil";
    public static final String CODE = "code";
    public static final String VALUE = "value";
    public static final String MSG = "message";

    public static boolean isSuccess(JSONObject jo) {
        return isSuccess(jo, true);
    }

    private static boolean isCode200(JSONObject jo) {
        return jo != null && jo.optInt(CODE, -1) == 200;
    }

    public static boolean isCode401(JSONObject jo) {
        return jo != null && jo.optInt(CODE, -1) == 401;
    }

    /**
     * A null reply returns false with no toast, and a missing code reads as -1 and fails. On 401
     * the login toast and jump come first, and if isToast is set the server message is toasted as
     * well.
     */
    public static boolean isSuccess(JSONObject jo, boolean isToast) {
        boolean success = false;
        if (jo != null) {
            if (!isCode200(jo)) {
                if (isCode401(jo)) {


                    ToastUtil.showToast("登录失败，请重新登录");
                    LoginActivity.jumpAct(MAppManager.getApplication());

                }
                if (isToast) {
                    String msg = jo.optString(MSG);
                    // An absent message and the literal text "null" both fall back to the generic
                    // request-error text.
                    if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                        msg = "请求异常";
                    }
                    ToastUtil.showToast( msg );
                }
            } else {
                success = true;
            }
        }
        return success;
    }

    //	Value 字段
    public static Object getValue(JSONObject jo) {
        // Unlike getDATA, these getters do not check jo for null, so a null reply throws
        // NullPointerException.
        return jo.opt(VALUE);
    }

    //	Value 字段
    public static JSONObject getValueJSONObj(JSONObject jo) {
        return jo.optJSONObject(VALUE);
    }

    public static JSONArray getValueJSONArr(JSONObject jo) {
        return jo.optJSONArray(VALUE);
    }

    //	Value 字段
    public static boolean isValueNull(JSONObject jo) {
        return jo != null && jo.opt(VALUE) != null;
    }

    /**
     * Returns null when the reply is null, the key is absent or its value is not a JSON array.
     */
    public static JSONArray getArrayObjDATA(JSONObject json, String key) {
        Object o = getDATA(json, key);
        JSONArray array;
        if (o instanceof JSONArray) {
            array = (JSONArray) o;
        } else {
            array = null;
        }
        return array;
    }

    public static Object getDATA(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.opt(key);
    }


}
