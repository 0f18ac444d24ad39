/*
 * Static holder for the application instance, set from MBaseApplication.onCreate; getApplication
 * returns null until that runs.
 */
package com.dorrivik.talrirel.basiclib.app;

/**
 * 持有当前应用实例
 */
public class MAppManager {

    private static MBaseApplication sApplication;

    static void setApplication(MBaseApplication application) {
        sApplication = application;
    }

    public static MBaseApplication getApplication() {
        return sApplication;
    }
}
