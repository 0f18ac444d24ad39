/*
 * Reads app details from the platform: the installed version name, and whether the current process
 * is the one named after the package.
 */
package com.dorrivik.talrirel.basiclib.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 应用信息
 */
public class MAppInfoManager {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * 当前进程是应用自己的主进程(而不是推送服务的进程)时为true
     */
    public static boolean notPush() {
        Context context = MAppManager.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Only this process's entry decides the answer: the default process is named after
                // the package, and other processes of the app carry different names.
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Also true when the process list is unavailable or does not contain this pid, so unknown
        // cases count as the main process.
        return true;
    }
}
