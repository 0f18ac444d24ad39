/*
 * Turns an upload response into fields on its MIUInfo. When both the HTTP status and the JSON code
 * say success, code stays 200 and remoteFileName is set.
 */
package com.dorrivik.talrirel.basiclib.miu;

import android.text.TextUtils;

import com.dorrivik.talrirel.basiclib.utils.Lx;

import okhttp3.Response;

import org.json.JSONObject;

public class MIUResultProcess {
    public static final String TAG = "MIUResultProcess";

    public static void processResult(Response response, MIUInfo mMIUInfo) throws Exception {
        if (response.isSuccessful()) {
            JSONObject jres = new JSONObject(response.body().string());
            // optInt gives 0 when the body has no code, so that case also counts as an error.
            if (200 != jres.optInt("code")) {
                addErrorToMIUInfo(jres.optString("msg", "出错了"), mMIUInfo, jres.optInt("code"));
            } else {
                mMIUInfo.remoteFileName = jres.optJSONObject("data").optString("fileName");
            }
        } else {
            int code = response.code();
            Lx.d(TAG, "msg " + code);
            // The status code doubles as the message; for example, a 404 reply gives errorMsg
            // "404" and code 404.
            addErrorToMIUInfo(code + "", mMIUInfo, response.code());
        }
    }

    /**
     * 添加错误到miu实体
     *
     * @param errorMsg
     */
    public static void addErrorToMIUInfo(String errorMsg, MIUInfo mMIUInfo, int code) {
        // An empty message leaves the info untouched. Any message containing authentication
        // becomes 401 whatever code was passed; for example, ("authentication failed", 500) gives
        // 401.
        if (!TextUtils.isEmpty(errorMsg)) {
            mMIUInfo.errorMsg = errorMsg;
            if (errorMsg.contains("authentication")) {
                mMIUInfo.code = 401;
            } else {
                mMIUInfo.code = code;
            }
        }
    }
}
