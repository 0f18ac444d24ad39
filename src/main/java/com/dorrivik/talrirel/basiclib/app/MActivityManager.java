/*
 * Keeps a process-wide list of open activities in the order they were added, with the last element
 * treated as the top. Every method locks on the class, so callers on any thread see one consistent
 * list. Activities register and unregister themselves, and the finish helpers both drop entries
 * and finish them.
 */
package com.dorrivik.talrirel.basiclib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开页面的栈,最后加入的在栈顶
 */
public class MActivityManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // Removing first moves an activity that is already listed to the top instead of listing it
        // twice.
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 栈顶页面,没有时返回null
     */
    public static synchronized Activity getTop() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    public static synchronized void removeAndfinishActivity(Activity activity) {
        sActivities.remove(activity);
        activity.finish();
    }

    /**
     * 关闭除keep以外的所有页面
     */
    public static synchronized void removeAndfinishAllActivityEx(Activity keep) {
        // Loops over a copy so that removing from the live list does not break the iteration.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (activity != keep) {
                sActivities.remove(activity);
                activity.finish();
            }
        }
    }
}
