/*
 * Supplies the shared scheduled pool of eight threads that compression and upload tasks run on.
 * The pool is created lazily and created again after a shutdown.
 */
package com.dorrivik.talrirel.basiclib.miu;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MIUThread {
    public static final int InitPoolSize = 8;
    public static ScheduledExecutorService mScheduledExecutorService;

    public static ScheduledExecutorService getScheduledExecutorService() {
        // Checked twice, the second time under a lock, so concurrent callers create only one pool.
        if (null == mScheduledExecutorService || mScheduledExecutorService.isShutdown()) {
            synchronized (ScheduledExecutorService.class) {
                if (null == mScheduledExecutorService || mScheduledExecutorService.isShutdown()) {
                    mScheduledExecutorService = Executors.newScheduledThreadPool(InitPoolSize);
                }
            }
        }

        return mScheduledExecutorService;
    }

    public void add(Runnable runnable) {
        getScheduledExecutorService().submit(runnable);
    }

    public static void stopAll() {
        try {
            // Shuts the current pool down for every group; the next getScheduledExecutorService
            // call builds a new one.
            getScheduledExecutorService().shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
