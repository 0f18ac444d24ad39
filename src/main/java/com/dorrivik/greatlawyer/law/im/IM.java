package com.dorrivik.greatlawyer.law.im;

import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 云信登录
 */
public class IM {
    private static final String TAG = "IM";

    public static void imLogin(String account, String token) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Lx.i(TAG, "云信登录成功 " + param.getAccount());
                    }

                    @Override
                    public void onFailed(int code) {
                        Lx.e(TAG, "云信登录失败 " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Lx.reportException(TAG, "云信登录异常", exception);
                    }
                });
    }
}
