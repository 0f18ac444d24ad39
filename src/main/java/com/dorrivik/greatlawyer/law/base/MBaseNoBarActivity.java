/*
 * Base activity without an action bar that adds static helpers for the server's JSON envelope.
 * getResultO and getResultArray pull out the "value" payload, and isSuccess checks the "code"
 * field and can toast the server message on failure.
 */
package com.dorrivik.greatlawyer.law.base;

import android.text.TextUtils;

import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.base.eventbus.EventBusSetting;
import com.dorrivik.talrirel.basicres.dialog.helper.IActivityBinderDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class MBaseNoBarActivity extends BaseNoActionbarActivity implements
        IActivityBinderDialog, EventBusSetting {

    // 获取返回json对象中的value对象
    public static JSONObject getResultO(JSONObject json) {
        // Returns null when json is null or when "value" is missing or not an object;
        // getResultArray does the same for arrays.
        return json != null ? json.optJSONObject("value") : null;
    }

    public static JSONArray getResultArray(JSONObject json) {
        return json != null ? json.optJSONArray("value") : null;
    }

    /**
     * Success means code exactly 200, and a missing code reads as -1 and fails. A null json
     * returns false without a toast. On failure with showToast set, the toast shows the server
     * message, or the fallback 请求异常 when the message is empty or the literal text null.
     */
    public static boolean isSuccess(JSONObject json, boolean showToast) {
        boolean success = false;
        if (json != null) {
            if (json.optInt("code", -1) == 200) {
                success = true;
            }
            if (json.optInt("code", -1) == 401) {
            }
            if (showToast && !success) {
                String msg = json.optString("message");
                if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                    msg = "请求异常";
                }
                ToastUtil.showToast(msg);
            }

        }
        return success;
    }

    /**
     * Defaults to showing the failure toast.
     */
    public static boolean isSuccess(JSONObject json) {
        return isSuccess(json, true);
    }
}
