// Stands in for the NetEase IM SDK's client entry point (NIMClient): init and the services the app asks for.
// The IM server is not rebuilt: login is a plain local stand-in that keeps what the client was handed.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {
    private static LoginInfo loginInfo;
    private static SDKOptions options;

    /** Starts the client; a non-null LoginInfo logs in automatically with it. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        loginInfo = info;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) new AuthService() {
                @Override
                public AbortableFuture<LoginInfo> login(final LoginInfo info) {
                    return new AbortableFuture<LoginInfo>() {
                        @Override
                        public void setCallback(RequestCallback<LoginInfo> callback) {
                            // Unlike the SDK, no server checks the token here: any non-empty
                            // account and token log in.
                            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()
                                    || info.getToken() == null || info.getToken().isEmpty()) {
                                if (callback != null) callback.onFailed(302);
                                return;
                            }
                            loginInfo = info;
                            if (callback != null) callback.onSuccess(info);
                        }
                    };
                }
            };
        }
        if (clazz == MsgService.class) {
            return (T) MsgService.INSTANCE;
        }
        throw new IllegalArgumentException("no service " + clazz);
    }

    /** Stand-in only: the account and token the client is logged in with (null before any login). */
    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
