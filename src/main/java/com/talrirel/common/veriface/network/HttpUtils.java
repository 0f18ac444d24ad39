package com.talrirel.common.veriface.network;

import android.util.Log;

import com.dorrivik.talrirel.basiclib.http.okhttp.OkHttpClientFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 人脸核验接口的请求：经由应用的 OkHttp 客户端，保存 OCR token
 */
public class HttpUtils {

    public static final String TAG = "HttpUtils";
    public static final String HOST = "https://api.example";

    private static final HttpUtils INSTANCE = new HttpUtils();

    /**
     * Held only in memory; null until initToken is called.
     */
    private String token;

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void initToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Posts the params as a form to HOST + uri and waits for the answer: the body (String) of a
     * successful reply, otherwise its HTTP code (Integer; -1 when no reply came).
     */
    public Object requestSync(String uri, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out of the form, not sent as the text "null".
            if (entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = OkHttpClientFactory.getCommonRequestBuilder(HOST + uri).post(form.build()).build();
        // The try-with-resources block closes the response, and so frees its connection, on every
        // path, including non-2xx replies.
        try (Response response = OkHttpClientFactory.getSingleInstance().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return response.code();
            }
            return response.body().string();
        } catch (IOException e) {
            Log.e(TAG, "request failed " + uri, e);
            // -1 is never an HTTP status, so callers can tell "no reply" from a server error code.
            return -1;
        }
    }

    public interface HttpCallBack<T> {
        void onSucceed(int what, T response);

        void onFail(int what, String errorMsg);
    }
}
