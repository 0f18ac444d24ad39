package com.dorrivik.greatlawyer.imlibrary;

import android.content.Context;

import com.dorrivik.talrirel.basiclib.utils.MSPUtils;

/**
 * 云信账号缓存：登录或关联时拿到的云信账号和token，存在默认的SharedPreferences里
 */
public class IMCache {
    private static final String KEY_IM_ACCOUNT = "im_account";
    private static final String KEY_IM_TOKEN = "im_token";

    private static Context context;

    public static void setContext(Context context) {
        IMCache.context = context.getApplicationContext();
    }

    /**
     * 保存的云信账号，没有时为null
     */
    public static String getUserAccount() {
        return MSPUtils.getString(KEY_IM_ACCOUNT, null);
    }

    /**
     * 保存的云信token，没有时为null
     */
    public static String getUserToken() {
        return MSPUtils.getString(KEY_IM_TOKEN, null);
    }

    public static void saveAccountAndToken(String account, String token) {
        MSPUtils.putString(KEY_IM_ACCOUNT, account);
        MSPUtils.putString(KEY_IM_TOKEN, token);
    }

    public static void setAccount(String account) {
        MSPUtils.putString(KEY_IM_ACCOUNT, account);
    }
}
