/*
 * Sends the app's HTTP calls through OkHttp and routes each outcome back to the caller's listener.
 * Every request method builds a form, JSON, multipart, GET or PATCH request and makes a fresh
 * NewCallBack for it. When a listener is given, it stores the listener and request code in
 * callbackStore under that callback, then enqueues the call. NewCallBack later runs http200 or one
 * of the error methods on the main handler, and then onHttpComplete. Those methods look up the
 * stored entry; onHttpComplete removes it, so it has to come last. All requests share one
 * instance, and with it one callbackStore.
 */
package com.dorrivik.greatlawyer.law.http;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.exception.MException;
import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;
import com.dorrivik.talrirel.basiclib.http.okhttp.OkHttpClientFactory;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basiclib.utils.MNetStatusUtils;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 所有的Call都由这类代理出去
 */
public class HttpClientProxy {

    public static final String TAG = "HttpClientProxy";

    /**
     * Volatile, so another thread never sees a half-built instance through the unsynchronized
     * first check in getInstance.
     */
    public volatile static HttpClientProxy globleHttpClientProxy;

    /**
     * Double-checked locking: the lock is taken only while the field is still null, and the second
     * check stops two racing threads from each creating an instance.
     */
    public static HttpClientProxy getInstance() {
        if (globleHttpClientProxy == null) {
            synchronized (HttpClientProxy.class) {
                if (globleHttpClientProxy == null) {
                    globleHttpClientProxy = new HttpClientProxy();
                }
            }
        }
        return globleHttpClientProxy;
    }

    /**
     * Keyed by the NewCallBack of each request. Because each request makes a new callback, entries
     * never collide. An entry exists only when a listener was passed, and it lives until
     * onHttpComplete removes it.
     */
    private Map<NewCallBack, HttpResponseEvent> callbackStore = new ArrayMap<>();

    /**
     * 判断是否有网络
     *
     * @return false是有网络
     */
    public static boolean networkOff() {
        // Returns true and shows a toast when the application reports no usable network; otherwise
        // it returns false.
        if (!MNetStatusUtils.isNetworkAvailable(MAppManager.getApplication())) {
            ToastUtil.showToastAsyn("设备无网络，请打开网络");
            return true;
        }
        return false;
    }

    public void post(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params) {
        // Form POST with the wait dialog shown.
        post(activity, url, listener, httpcode, params, true);
    }

    /**
     * Sends params unchanged as the body with a JSON content type; the string is not parsed or
     * checked here.
     */
    public void postJSON(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, String params,boolean isShowProgress) {

        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(activity, url);
        if (isShowProgress){
            callback.showWait();
        }

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),params);

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .post(body)
                .build();

        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback);
    }

    /**
     * Has no Activity, so its NewCallBack has no dialog to show or dismiss, and the listener still
     * gets results.
     */
    public void postByContext(String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params) {
        if (networkOff()) {
        }

        // This constructor leaves the activity reference null, so disWait does nothing on
        // completion.
        NewCallBack callback = new NewCallBack(url);

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode));
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (params != null) {
            // Non-string values are form-encoded through String.valueOf, so an Integer 5 is sent
            // as "5" and a null value as "null".
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object object = entry.getValue();
                if (object instanceof String) {
                    formBodyBuilder.add(entry.getKey(), (String)object);
                } else {
                    formBodyBuilder.add(entry.getKey(), String.valueOf(object));
                }
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .post(body)
                .build();
        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback);
    }

    /**
     * Main form POST path; the other post overloads either delegate here or copy its steps.
     */
    public void post(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params, boolean isShowProgress) {
        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(activity, url);
        // The dialog is bound to the Activity and is dismissed in NewCallBack.callbackComplete
        // once the request finishes, whether it succeeded or failed.
        if (isShowProgress)
            callback.showWait();

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode)); //注册回调句柄
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object object = entry.getValue();
                if (object instanceof String) {
                    formBodyBuilder.add(entry.getKey(), (String)object);
                } else {
                    formBodyBuilder.add(entry.getKey(), String.valueOf(object));
                }
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .post(body)
                .build(); //创建Post请求

        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback); //Call装配进去
    }


    /**
     * Same steps as the form POST, but the request is built with the PATCH method.
     */
    public void patch(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params, boolean isShowProgress) {
        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(activity, url);
        if (isShowProgress)
            callback.showWait();

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode)); //注册回调句柄
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object object = entry.getValue();
                if (object instanceof String) {
                    formBodyBuilder.add(entry.getKey(), (String)object);
                } else {
                    formBodyBuilder.add(entry.getKey(), String.valueOf(object));
                }
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .patch(body)
                .build(); //创建Patch请求

        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback); //Call装配进去
    }

    /**
     * Uses the caller's OkHttpClient for the call, while the request still gets the shared common
     * builder from OkHttpClientFactory.
     */
    public void post(OkHttpClient client, Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params, boolean isShowProgress) {
        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(activity, url);
        if (isShowProgress)
            callback.showWait();

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode)); //注册回调句柄
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object object = entry.getValue();
                if (object instanceof String) {
                    formBodyBuilder.add(entry.getKey(), (String)object);
                } else {
                    formBodyBuilder.add(entry.getKey(), String.valueOf(object));
                }
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .post(body)
                .build(); //创建Post请求

        client.newCall(request).enqueue(callback); //Call装配进去
    }

    /**
     * Multipart POST with the wait dialog shown.
     */
    public void postMultipart(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params) {
        postMultipart(activity, url, listener, httpcode, params, true);
    }

    /**
     * Unlike the form posts, this shows the wait dialog after enqueueing rather than before.
     */
    public void postMultipart(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, Map<String, ?> params, boolean isShowWait) {
        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(activity, url);

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode));
        }

        MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
        formBodyBuilder.setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object object = entry.getValue();
                // A File becomes a part with content type application/octet-stream, sent under its
                // own file name.
                if (object instanceof File) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), (File)object);
                    formBodyBuilder.addFormDataPart(entry.getKey(), ((File)object).getName(), fileBody);
                } else {
                    // Any other value, null included, becomes a plain text field through
                    // String.valueOf.
                    formBodyBuilder.addFormDataPart(entry.getKey(), String.valueOf(object));
                }
            }
        }

        RequestBody body = formBodyBuilder.build();

        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .post(body)
                .build(); //创建Post请求

        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback); //Call装配进去
        if (isShowWait) {
            callback.showWait();
        }
    }

    /**
     * GET without an Activity, so no dialog is used.
     */
    public void getByContext(String url, HttpCallBackInterface<JSONObject> listener, int httpcode) {

        if (networkOff()) {
        }

        NewCallBack callback = new NewCallBack(url);

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode)); //注册回调句柄
        }

        // The builder is given no method, so OkHttp sends a GET.
        Request request = OkHttpClientFactory.getCommonRequestBuilder(url)
                .build(); //创建Get请求

        OkHttpClientFactory.getSingleInstance().newCall(request).enqueue(callback); //Call装配进去
    }

    /**
     * Defaults to showing the wait dialog.
     */
    public void get(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode) {
        get(activity, url, listener, httpcode, true);
    }

    /**
     * Defaults to the shared OkHttpClient.
     */
    public void get(Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode, boolean isShowProgress) {
        get(OkHttpClientFactory.getSingleInstance(), activity, url, listener, httpcode, isShowProgress);
    }

    /**
     * Every GET overload ends here.
     */
    public void get(OkHttpClient client, Activity activity, String url, HttpCallBackInterface<JSONObject> listener, int httpcode,
                    boolean isShowProgress) {
        Lx.d(TAG, "get " + url);
        if (networkOff()) {
        }


        NewCallBack callback = new NewCallBack(activity, url);
        if (isShowProgress)
            callback.showWait();

        if (listener != null) {
            callbackStore.put(callback, new HttpResponseEvent(listener, httpcode)); //注册回调句柄
        }



        Request request = OkHttpClientFactory.getCommonRequestBuilder(url).build(); //创建Get请求

        client.newCall(request).enqueue(callback); //Call装配进去
    }



    /**
     * Reads the entry without removing it, so onHttpComplete can still find it afterwards. If no
     * entry exists, because no listener was given or completion already ran, nothing is delivered.
     */
    public <T> void http200(NewCallBack callback, T data) {
        HttpResponseEvent event = callbackStore.get(callback);
        if (event == null) {
            return;
        }

        // Unchecked cast to the caller's type parameter. The listener is held weakly, so once it
        // is collected the result is dropped without any error.
        HttpCallBackInterface<T> listener = (HttpCallBackInterface<T>)event.callbackWeakRe.get();
        if (listener != null) { //只判断弱引用,不判断Context,不是吐司,放在ui层去进行处理
            listener.onHttpOk(callback.getUrl(), data, event.requestCode);
        }

    }

    /**
     * httpServerError, Network_error and unkonwStatus each forward to reportError, moving the
     * error type into its httpcode position and the url to the end.
     */
    public void httpServerError(NewCallBack callBack, String result, String url, int errorType) {
        reportError(callBack, result, errorType, url);
    }

    public void Network_error(NewCallBack callBack, String result, String url, int errorType) {
        reportError(callBack, result, errorType, url);
    }

    public void unkonwStatus(NewCallBack callBack, String result, String url, int errorType) {

        reportError(callBack, result, errorType, url);
    }


    /**
     * 异常通知
     *
     * @param callback
     * @param exception_info
     */
    public void reportError(NewCallBack callback, String exception_info, int httpcode, String url) {
        // The listener gets the callback's own url, the stored request code and the error status,
        // such as -101 or 404.
        HttpResponseEvent event = callbackStore.get(callback);
        if (event != null) {
            HttpCallBackInterface<JSONObject> listener = event.callbackWeakRe.get();
            if (listener != null) {
                listener.onHttpError(callback.getUrl(), exception_info, event.requestCode, httpcode);
            }
        }

        // The exception is logged for every error, even when no listener is registered or it has
        // been collected.
        Lx.reportException(TAG, "reportError", MException.getMException(url, httpcode));
    }


    /**
     * The last step for each request, posted after the result callback on the same handler.
     */
    public void onHttpComplete(NewCallBack callback) {
        // Removing the entry frees the weak reference, and later lookups for this callback return
        // null.
        HttpResponseEvent event = callbackStore.remove(callback);
        if (event == null) {
            return;
        }

        HttpCallBackInterface<JSONObject> listener = event.callbackWeakRe.get();
        if (listener != null) {
            listener.onHttpComplete(callback.getUrl(), event.requestCode);
        }
    }

}
