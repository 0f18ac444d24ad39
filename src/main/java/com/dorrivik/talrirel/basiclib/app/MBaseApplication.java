/*
 * Application subclass that registers itself with MAppManager as soon as it is created, and lazily
 * builds one shared Handler bound to the main looper.
 */
package com.dorrivik.talrirel.basiclib.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用基类:向MAppManager登记自己,并提供主线程的全局Handler
 */
public class MBaseApplication extends Application {

    private Handler mGolbalHander;

    @Override
    public void onCreate() {
        super.onCreate();
        MAppManager.setApplication(this);
    }

    /**
     * 主线程的Handler,后台线程用它把结果切回UI线程
     */
    public synchronized Handler getGolbalHander() {
        // Built on the first request; synchronized so that callers racing on the first call share
        // one instance.
        if (mGolbalHander == null) {
            mGolbalHander = new Handler(Looper.getMainLooper());
        }
        return mGolbalHander;
    }
}
