// Stands in for the NetEase IM UI kit's NimHttpClient: a real HTTP request (OkHttp), the map sent as headers,
// the reply handed to the callback on the main thread.
package com.netease.nim.uikit.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each request asynchronously through the one OkHttpClient that init creates, and posts
 * every reply to the main thread. A network failure arrives as code -1 with the exception and a
 * null response.
 */
public class NimHttpClient {
    public interface NimHttpCallback {
        void onResponse(String response, int code, Throwable exception);
    }

    private static final NimHttpClient instance = new NimHttpClient();
    private OkHttpClient client;
    private Handler uiHandler;

    public static NimHttpClient getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient();
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void execute(String url, Map<String, String> headers, String body, boolean post,
                        final NimHttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        if (post) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(callback, null, -1, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                reply(callback, response.body().string(), response.code(), null);
            }
        });
    }

    private void reply(final NimHttpCallback callback, final String response, final int code, final Throwable e) {
        if (callback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response, code, e);
                }
            });
        }
    }
}
