/*
 * Handles each OkHttp call. On the worker thread it turns the response into a status: the HTTP
 * code, JSONERROR for an empty, HTML or unparsable body, or -101 for an IO failure. It then posts
 * two runnables to the application's global handler: first callback, which switches on the status,
 * forwards to HttpClientProxy and shows toasts, then callbackComplete. callbackComplete dismisses
 * the wait dialog and has the proxy drop the registration. The Activity is held weakly, and its
 * dialog is used only when it implements IActivityBinderDialog and is not finishing.
 */
package com.dorrivik.greatlawyer.law.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.dialog.helper.IActivityBinderDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call关联的Call back
 * 拦截所有的http请求，根据返回status处理一些异常情况
 */
public class NewCallBack implements Callback {

    public static final String TAG = "NewCallBack";
    /**
     * Local status for a body that cannot be read as a JSON object; it never clashes with an HTTP
     * code, because those are positive.
     */
    public static final int JSONERROR = -103;
    public String url;

    public String getUrl() {
        return url;
    }

    /**
     * Null when built with the url-only constructor; both dialog helpers then return without doing
     * anything.
     */
    private WeakReference<Activity> activityRef;

    public NewCallBack(Activity activity, String url) {
        this.activityRef = new WeakReference<>(activity);
        this.url = url;
    }

    public NewCallBack(String url) {
        this.url = url;
    }

    /**
     * Runs on an OkHttp worker thread. The failure is posted as a network error (-101), then
     * completion, so the listener gets onHttpError before onHttpComplete.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        //注意这里是okhttp的工作线程，ui操作请用handle处理进ui线程
        Lx.reportException(TAG, "NewCallBack onFailure", e);
        callbackSync(call.request().url().toString(), null, -101, "IOException");
        callbackCompleteSync();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Starts as the HTTP code, so a parsed 200 body reaches case 200, and a 500 stays 500 and
        // reaches the default branch.
        int status = response.code();
        String message = response.message();
        JSONObject jsonObject = null;
        try {
            if (response.isSuccessful()) { //网络响应成功
                // The body can be read only once, and only on a 2xx response.
                String result = response.body().string();
                Lx.d(TAG, "onResponse : " + result + " url " + response.request().url().url().toString());
                try {
                    // An empty body, or one starting with <!DOCTYPE (an HTML page), is treated as
                    // a parse error without trying JSON.
                    if (!TextUtils.isEmpty(result) && !result.startsWith("<!DOCTYPE")) {
                        jsonObject = new JSONObject(result); //返回的是json对象
                    } else {
                        status = JSONERROR; //数据解析异常
                        message = "数据解析异常"; //数据解析异常
                    }
                } catch (JSONException e) {
                    //数据解析异常
                    status = JSONERROR;
                    message = "数据解析异常";
                    Lx.reportException(TAG, "NewCallBack onResponse JSONException", e);
                }
            } else {
                // For a non-2xx response the body is not read, and the status and message stay as
                // the server sent them.
                Lx.e(TAG, "onResponse " + response.code() + "  " + response.request().url().url().toString());
            }
        } catch (IOException e) {
            // A body that breaks off while it is read is a network error, not a success.
            status = -101;
            message = "IOException";
            Lx.reportException(TAG, "NewCallBack onResponse IOException", e);
        } catch (Exception e) {
            message = "Exception";
            Lx.reportException(TAG, "NewCallBack onResponse Exception", e);
        } finally {
            // Closing releases the connection. The request used below is held in memory, so it can
            // still be read after close.
            response.close();
        }

        // jsonObject is null on every path except a parsed 2xx body.
        callbackSync(response.request().url().toString(), jsonObject, status, message); //同步后的回调
        callbackCompleteSync();  //请求完成的回调
    }

    /**
     * 切换线程
     */
    public void callbackSync(final String url, final JSONObject jsonObject, final int status, final String message) {
        // Both runnables go to the same handler in order, so the result callback runs before
        // completion. The UI and listener code then runs on that handler's thread, not on
        // OkHttp's.
        MAppManager.getApplication().getGolbalHander().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A listener exception is caught and logged, so the completion runnable posted
                    // next still runs.
                    callback(url, jsonObject, status, message);
                } catch (Exception e) {
                    Lx.reportException(TAG, "NewCallBack callbackSync", e);
                }
            }
        });
    }

    public void callbackCompleteSync() {
        MAppManager.getApplication().getGolbalHander().post(new Runnable() {
            @Override
            public void run() {
                try {
                    callbackComplete();
                } catch (Exception e) {
                    Lx.reportException(TAG, "NewCallBack callbackCompleteSync", e);
                }
            }
        });
    }

    /**
     * Dismisses the dialog first, then removes the registration, so onHttpComplete reaches the
     * listener only once per request.
     */
    public void callbackComplete() {
        disWait();
        HttpClientProxy.getInstance().onHttpComplete(NewCallBack.this);
    }

    /**
     * 同步后的回调
     *
     * @param status
     * @param message
     */
    public void callback(String url, JSONObject object, int status, String message) {
        // Status -101 comes from a failed call or a body read that broke off; -102 is never
        // produced. Non-2xx codes keep their HTTP value, and other exceptions keep the original
        // status.
        switch (status) {
            // Only exactly 200 counts as success; any other 2xx code reaches the default branch.
            case 200: //正常
                http200(object);
                break;
            // The message is the HTTP reason phrase, so a "Not Found" reply shows the toast "Not
            // Found404".
            case 404:
                Lx.d(TAG, "404" + url);
                HttpClientProxy.getInstance().Network_error(NewCallBack.this, message, url, status);
                ToastUtil.showToast(message + status);
                break;
            // 401 and 600 do nothing here, so the listener gets no ok and no error, only
            // onHttpComplete.
            case 401:
                http401(url);
                break;
            case 600:
                http600();
                break;
            case JSONERROR: //数据解析异常
                HttpClientProxy.getInstance().Network_error(NewCallBack.this, message, url, status);
                ToastUtil.showToast(message + status);
                break;
            // For a failed call the toast reads "NETWORK_ERRORIOException-101".
            case -101: //网络错误
                HttpClientProxy.getInstance().Network_error(NewCallBack.this, "NETWORK_ERROR" + message, url, status);
                ToastUtil.showToast("NETWORK_ERROR" + message + status);
                break;
            case -102:
                if (message.equals("rejected")) {
                    ToastUtil.showToast("用户名或密码错误");
                    break;
                }
                if (message.equals("lock")) {
                    ToastUtil.showToast("用户访问受限");
                    break;
                }
                break;
            // For example, a 500 with the message "Internal Server Error" is reported as
            // "Undefined error Internal Server Error" with status 500.
            default:
                HttpClientProxy.getInstance().unkonwStatus(NewCallBack.this, "Undefined error " + message, url, status);
                ToastUtil.showToast("Undefined error " + message + status);
                break;
        }
    }

    private void http200(JSONObject object) {
        HttpClientProxy.getInstance().http200(NewCallBack.this, object);
    }


    private void http600() { //不做处理
    }


    private void http401(String url) { //不做处理
    }


    private void httpServerError(String result, int status) {
        HttpClientProxy.getInstance().httpServerError(NewCallBack.this, "服务器异常", result, status);
        ToastUtil.showToast("服务器异常");
    }

    /**
     * Runs gotoLoginStati on the main thread: directly when already on it, otherwise posted to a
     * main-looper Handler.
     */
    public static void safeGotoLoginStati(final Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            gotoLoginStati(context);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    gotoLoginStati(context);
                }
            });
        }
    }

    private static void gotoLoginStati(Context context) { //不做处理
    }

    /**
     * Called only from callbackComplete, so it runs once per request on the handler thread.
     */
    private void disWait() {
        IActivityBinderDialog binderDialog = getIActivityBinderDialog();
        if (binderDialog != null) {
            binderDialog.dismiss(false);
        }
    }


    public static void disCasLoginWait(Activity activity, boolean onlyCountDown) {
    }

    /**
     * Returns the context as a dialog binder only when it implements IActivityBinderDialog, and
     * null otherwise.
     */
    public static IActivityBinderDialog getIActivityBinderDialog(Context context) {
        if (context == null) {
            return null;
        }
        IActivityBinderDialog binderDialog = null;
        if (context instanceof IActivityBinderDialog) {
            binderDialog = (IActivityBinderDialog)context;
        }

        return binderDialog;
    }

    /**
     * Returns null when there is no activity reference, when the Activity has been collected, or
     * when it is finishing, so the dialog is never touched on a closing screen.
     */
    private IActivityBinderDialog getIActivityBinderDialog() {
        IActivityBinderDialog binderDialog = null;
        if (activityRef != null) {
            Context context = activityRef.get();
            if (context instanceof Activity) {
                if (((Activity)context).isFinishing()) {
                    return null;
                }
            }
            binderDialog = getIActivityBinderDialog(context);
        }
        return binderDialog;
    }

    /**
     * Shows the dialog only when the Activity provides one.
     */
    public void showWait() {
        IActivityBinderDialog binderDialog = getIActivityBinderDialog();
        if (binderDialog != null) {
            binderDialog.showDialog();
        }
    }

}
