/*
 * Runs one liveness verification request off the main thread and shows a loading dialog meanwhile.
 * doInBackground posts the first parameter map to the liveness endpoint, and onPostExecute then
 * reads the reply and reports to the callback. An Integer result counts as a server failure and a
 * String is parsed as JSON. Success needs both code 200 and a true data field.
 */
package com.talrirel.common.veriface.network;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.ArrayMap;

import com.talrirel.common.veriface.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifaceTask extends AsyncTask<ArrayMap<String, Object>, Void, Object> {

    public static final String EQUEST_URI = "/veriface/livenessVeri";
    HttpUtils.HttpCallBack<JSONObject> callBack;
    LoadingDialog dialog;

    public VerifaceTask(Context context, HttpUtils.HttpCallBack<JSONObject> callBack) {
        this.callBack = callBack;
        dialog = new LoadingDialog.Builder(context).setMessage("加载中...").create();
    }

    @Override
    protected Object doInBackground(ArrayMap<String, Object>[] params) {
        // Only the first map is sent, and any further maps passed to execute are ignored.
        return HttpUtils.getInstance().requestSync(EQUEST_URI, params[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null result ends here with no callback, so the caller hears nothing.
        if (result != null) {
            if (result instanceof Integer) {
                if (callBack != null) {
                    callBack.onFail(0, "服务器错误");
                }
            } else if (result instanceof String) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) result);
                    if (jsonObject.optInt("code") == 200) {
                        // With code 200 but data false or absent, the reply is reported as an ID
                        // and face mismatch.
                        if (jsonObject.optBoolean("data")) {
                            if (callBack != null) {
                                callBack.onSucceed(0, jsonObject);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFail(0, "身份证信息与人脸数据不匹配");
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFail(0, jsonObject.optString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.onFail(0, "数据格式错误");
                    }
                }
            }
        }
    }
}
