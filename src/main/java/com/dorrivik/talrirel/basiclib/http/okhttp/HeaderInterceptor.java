/*
 * Rebuilds every outgoing request with a device id header, a composed User-Agent and, when a login
 * token is stored, a token header, then passes it on down the chain. The device id is computed
 * once and kept in a static field for later requests.
 */
package com.dorrivik.talrirel.basiclib.http.okhttp;

import android.os.Build;
import android.text.TextUtils;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basiclib.utils.MDeviceUtil;
import com.dorrivik.talrirel.basiclib.utils.MSPUtils;
import com.dorrivik.talrirel.basiclib.utils.MScreenUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 名称 :头拦截器
 */
public class HeaderInterceptor implements Interceptor {

    private static final String AGENT = "User-Agent";
    public static String MAC = null;
    public static final String TAG = "HeaderInterceptor";
    public static final String LX_TOKEN = "lx_token";
    public static final String MAC_KEY = "MobileMac";


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();
        // addHeader appends, so any User-Agent already on the request stays alongside this one.
        Request.Builder builder = oldRequest.
                newBuilder()
                .addHeader(MAC_KEY, getMAC())
                .addHeader(AGENT, getDeviceInfo());
        // Read on every request, so a token saved or cleared after login takes effect on the next
        // call without rebuilding the client.
        String tokenLaw = MSPUtils.getString("tokenLaw", "");
        if (!TextUtils.isEmpty(tokenLaw)) {
            builder.addHeader(LX_TOKEN, tokenLaw);
        }

        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }

    public static String getMAC() {
        if (MAC == null) {
            MAC = MDeviceUtil.getDeviceInfo(MAppManager.getApplication());
        }
        Lx.d(TAG, "mac " + MAC);
        return MAC;
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        // The pieces are joined with no separators, and a missing http.agent property is appended
        // as the text null.
        StringBuilder result = new StringBuilder();
        result.append(System.getProperty("http.agent"));
        result.append(Build.MODEL);
        result.append(Build.VERSION.RELEASE);
        result.append(MScreenUtils.getScreenInfo(MAppManager.getApplication()));
        return result.toString();
    }
}
