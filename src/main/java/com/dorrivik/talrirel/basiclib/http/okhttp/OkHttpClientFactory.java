/*
 * Builds and holds one shared OkHttp client, created lazily on the first request and reused after
 * that. The client keeps cookies through MyCookieJar and caches responses in the app cache
 * directory. It runs HeaderInterceptor, then LocalServerInterceptor, then the HttpLog network
 * interceptor, so the logger sees each request after its headers are added.
 */
package com.dorrivik.talrirel.basiclib.http.okhttp;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 描述 :okhttp辅助类
 */

public class OkHttpClientFactory {

    public static final String TAG = "OkHttpClientFactory";
    /**
     * Volatile so that the double-checked lock in getSingleInstance never hands another thread a
     * partly built client.
     */
    public static volatile OkHttpClient mOKHttpClient;

    public static final int connectTimeout = 20;
    public static final int readTimeout = 20;
    public static final int writeTimeout = 20;
    public static final int readTimeoutForSign = 40;
    public static final int connectTimeoutForUpload = 40;
    public static final int readTimeoutForUpload = 40;
    public static final int writeTimeoutForUpload = 40;

    public static OkHttpClient getSingleInstance() {
        //单例模式调用OkhttpClient
        if (mOKHttpClient == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (OkHttpClient.class) {
                if (mOKHttpClient == null) {
                    mOKHttpClient = getInstance();
                }
            }
        }
        Lx.d(TAG,"mOKHttpClient" + mOKHttpClient);
        return mOKHttpClient;
    }


    private static OkHttpClient getInstance() {
        // The cache limit is 1024 * 1024 = 1,048,576 bytes, and its directory comes from
        // MAppManager.getApplication() at the moment of the first build.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //使用自定义的Cookie管理
                .cookieJar(new MyCookieJar())
                .cache(new Cache(MAppManager.getApplication().getCacheDir(), 1024 * 1024))
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                //拦截器
                .addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new LocalServerInterceptor());

        OkHttpClientFactory.setOkHttp(builder);

        return builder.build();
    }

    /**
     * @param url url
     * @return Request.Builder
     */
    public static Request.Builder getCommonRequestBuilder(String url) {
        // Only sets the URL, and OkHttp rejects a malformed URL here with
        // IllegalArgumentException.
        return new Request.Builder()
                .url(url); // http 请求
    }


    public static void setOkHttp(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new HttpLog());
    }


}
