/*
 * Shared state for one upload group: an uploading flag, a one-way discard flag and a count of
 * unfinished tasks. Upload tasks change the count from pool threads, and every accessor is
 * synchronized on the monitor.
 */
package com.dorrivik.talrirel.basiclib.miu;

import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MIUMonitor {
    public static final String TAG = "MIUMonitor";
    public AtomicBoolean isUploading = new AtomicBoolean(false);
    public AtomicBoolean isDiscard = new AtomicBoolean(false);
    public AtomicInteger taskCount = new AtomicInteger(0);

    public synchronized void isUploading(boolean value) {
        this.isUploading.set(value);
    }

    public synchronized void discard() {
        Lx.d(TAG, "discard");
        // No method here clears the flag, so after a discard the group stops reporting.
        isDiscard.set(true);
    }

    public synchronized boolean isDiscard() {
        return isDiscard.get();
    }

    public synchronized boolean isUploading() {
        return isUploading.get();
    }

    public synchronized void initTaskCount(int size) {
        Lx.d(TAG, "initTaskCount " + size);
        taskCount.set(size);
    }

    public synchronized void decrementTaskCount() {
        taskCount.decrementAndGet();
    }

    public synchronized boolean taskCountEmpty() {
        // True only at exactly zero, which the last ending task reaches.
        return taskCount.get() == 0;
    }
}
