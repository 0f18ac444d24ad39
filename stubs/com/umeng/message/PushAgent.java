// Stand-in for the Umeng push SDK (its classes fail JVM verification under Robolectric): see the class comment.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * Stand-in for Umeng's push agent (the SDK's classes fail verification under Robolectric). It keeps
 * what the app registers - device token, alias and message handler - and deliverCustomMessage
 * plays the push service: a custom message sent to an alias reaches the registered handler on the
 * main thread, if this device is registered under that alias.
 */
public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;
    private String deviceToken;
    private String alias;
    private String aliasType;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            // Unlike Umeng, whose token comes from its server, this makes a local random
            // 32-hex-character token and keeps it for later register calls.
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        log("registered, device token " + deviceToken);
        main.post(() -> callback.onSuccess(deviceToken));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    /** Ties this device to alias (of the given type), replacing an earlier alias. */
    public void setAlias(String alias, String type, final UTrack.ICallBack callback) {
        if (deviceToken == null || alias == null) {
            main.post(() -> callback.onMessage(false, deviceToken == null ? "not registered" : "alias is null"));
            return;
        }
        this.alias = alias;
        this.aliasType = type;
        log("alias " + type + ":" + alias);
        main.post(() -> callback.onMessage(true, "success"));
    }

    /**
     * Not in the SDK: what the push service does on receiving a custom message for an alias.
     * Returns false when this device is not the one the alias names or no handler is registered.
     */
    public boolean deliverCustomMessage(String alias, String type, String custom) {
        final UmengMessageHandler handler = messageHandler;
        if (handler == null || alias == null || !alias.equals(this.alias) || !type.equals(aliasType)) {
            log("message for " + type + ":" + alias + " not delivered");
            return false;
        }
        main.post(() -> handler.dealWithCustomMessage(context, new UMessage(custom)));
        return true;
    }

    private void log(String msg) {
        if (debug) {
            Log.d("PushAgent", msg);
        }
    }
}
