/*
 * OkHttp interceptor that logs the request line and headers before passing the request on, then
 * logs the response code with elapsed milliseconds, or logs the failure if the chain throws.
 */
package com.dorrivik.talrirel.basiclib.http.okhttp;

import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器:记录每次请求(含头)和它的响应码、耗时
 */
public class HttpLog implements Interceptor {
    public static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Lx.d(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Lx.e(TAG, "<-- FAILED " + request.url() + " " + e);
            // Rethrown after logging, so callers still see the failure.
            throw e;
        }
        Lx.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
