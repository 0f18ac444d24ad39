/*
 * Application entry that, on creation, calls UmManager.initUmeng and, only when
 * MAppInfoManager.notPush() is true, starts the NIM instant-messaging SDK and registers itself for
 * activity lifecycle callbacks. SDK startup runs through initYunXin. It reads saved credentials
 * from IMCache through loginInfo, builds storage and thumbnail settings through options and
 * getAppCacheDir, and sets up the UI kit only in the main process. The lifecycle callbacks keep
 * the static isForeground flag tracking whether MainActivity is resumed, and the other callbacks
 * only log.
 */
package com.dorrivik.greatlawyer.law.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.imlibrary.session.SessionHelper;
import com.dorrivik.greatlawyer.law.activity.MainActivity;
import com.dorrivik.greatlawyer.law.manager.UmManager;
import com.dorrivik.talrirel.basiclib.app.MAppInfoManager;
import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.app.MBaseApplication;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.IOException;

/**
 * <p>类描述：一些需要全局初始化的方法 </p>
 */
public class GreatLawyerApp extends MBaseApplication implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "application";
    /**
     * Set true in onActivityResumed and false in onActivityPaused, and only for MainActivity. It
     * stays false when notPush() returned false, because the callbacks are then never registered.
     */
    public static boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        UmManager.initUmeng(this, true);
        if (MAppInfoManager.notPush()) {
            initYunXin();
            registerActivityLifecycleCallbacks(this);

        }
    }

    private void initYunXin() {
        // IMCache gets its context before loginInfo(), called on the next step, reads the stored
        // account and token from it.
        IMCache.setContext(GreatLawyerApp.this);

        NIMClient.init(this, loginInfo(), options());

        // NIMClient.init runs in every process, while the UI kit and session customisation are
        // limited to the main process.
        if (NIMUtil.isMainProcess(this)) {

            // 初始化UI组件模块
            initUiKit();
        }
    }

    /**
     * 配置 NimClient 初始化参数
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 配置保存图片，文件，log等数据的目录
        String sdkPath = getAppCacheDir(MAppManager.getApplication()) + "/nim";
        // Images, files and logs go under the directory from getAppCacheDir with a /nim suffix,
        // for example <external cache>/nim.
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = 240;

        return options;
    }


    /**
     * 初始化云信UI模块
     */
    private void initUiKit() {
        NimUIKit.init(this);

        // 会话窗口的定制初始化。
        SessionHelper.init();
    }

    /**
     * Builds credentials only when both account and token are non-empty, and returns null
     * otherwise; that value is what NIMClient.init receives as its login info. The account is
     * stored lowercased in IMCache, but the LoginInfo keeps the original casing.
     */
    private LoginInfo loginInfo() {
        String account = IMCache.getUserAccount();
        String token = IMCache.getUserToken();
        LoginInfo info = null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            IMCache.setAccount(account.toLowerCase());
            info = new LoginInfo(account, token);

        }
        return info;
    }

    /**
     * Prefers the canonical path of the app's external cache directory. If that directory is null,
     * canonicalisation throws IOException, or the path is empty, it falls back to the external
     * storage root joined with the package name, e.g. <storage root>/<package name>.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户数据丢失)
            if (context.getExternalCacheDir() != null)
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(storageRootPath)) {
            storageRootPath = Environment.getExternalStorageDirectory() + "/"
                    + MAppManager.getApplication().getPackageName();
        }
        return storageRootPath;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity instanceof MainActivity) {
            Lx.e("applicationactivityCount", "-----onActivityCreated----" );
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof MainActivity) {
            Lx.e("applicationMainActivity", "-----onActivityStarted----" + isForeground );
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof MainActivity) {
            // Only MainActivity's resume and pause move the flag, so it reflects that one screen
            // rather than the whole app.
            isForeground=true;
            Lx.e("applicationMainActivity", "-----onActivityResumed----" + isForeground );
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof MainActivity) {
            isForeground=false;
            Lx.e("applicationMainActivity", "-----onActivityPaused----" + isForeground);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof MainActivity) {
            Lx.e(TAG, "-----onActivityStopped----");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity instanceof MainActivity) {
            Lx.e(TAG, "-----onActivitySaveInstanceState----");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof MainActivity) {
            Lx.e(TAG, "-----onActivityDestroyed----" );
        }
    }
}
