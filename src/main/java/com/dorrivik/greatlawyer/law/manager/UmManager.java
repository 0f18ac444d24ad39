package com.dorrivik.greatlawyer.law.manager;

import android.app.Application;
import android.content.Context;

import com.dorrivik.greatlawyer.law.activity.MainActivity;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.talrirel.basiclib.app.MAppInfoManager;
import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送：注册推送、设置别名（登录的律师），新订单的自定义消息交给首页弹出接单框。
 */
public class UmManager {
    private static final String TAG = "umeng";
    /** 别名类型：别名是律师登录的手机号 */
    public static final String ALIAS_TYPE = "lawyer_phone";

    /**
     * Registers in every process (the push service's too); the handler is only set in the app's
     * own process, where the order page lives.
     */
    public static void initUmeng(Application application, boolean debug) {
        PushAgent mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setDebugMode(debug);
        if (MAppInfoManager.notPush()) {
            mPushAgent.setMessageHandler(new UmengMessageHandler() {
                @Override
                public void dealWithCustomMessage(Context context, UMessage msg) {
                    // 自定义消息内容是新订单的json
                    Lx.e(TAG, "custom message: " + msg.custom);
                    OrderBean orderBean = OrderBean.jsonToBean(msg.custom);
                    if (orderBean != null) {
                        MainActivity.jumpPushAct(context, orderBean);
                    }
                }
            });
        }
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Lx.i(TAG, "register deviceToken: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Lx.e(TAG, "register failed: " + s + " " + s1);
            }
        });
    }

    /**
     * 登录成功后调用：把设备绑定到登录的律师（UserManager.saveName 存的手机号）。
     */
    public static void setAlias() {
        PushAgent.getInstance(MAppManager.getApplication()).setAlias(UserManager.getName(), ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Lx.i(TAG, "setAlias " + isSuccess + " " + message);
            }
        });
    }
}
