/*
 * Runs one batch of image uploads. addTasks builds an MIUInfo and an upload task per file,
 * startCompressTask compresses them on the shared pool, and the end of compression starts every
 * upload. Each finished upload calls oneTaskEnd, which counts down the monitor, reports progress,
 * and posts either the first error or the final success to the main thread through the handler.
 * After either report the monitor is discarded, so no further callbacks leave the group.
 */
package com.dorrivik.talrirel.basiclib.miu;

import android.os.Looper;

import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class MIUTaskGroup implements MIUGroupTaskInterface, MIUGroupTaskListener {
    public static final String TAG = "MIUTaskGroup";
    public String url;
    public String sessionId;
    public List<MIUInfo> infos;
    MiuUiDispathHander mMiuUiDispathHander;
    MIUMonitor mMIUMonitor;
    MIUCompressTask mMIUCompressTask;
    List<Future<?>> uploads = new ArrayList<>();

    public MIUTaskGroup(String url, String sessionId) {
        this.url = url;
        this.sessionId = sessionId;
        infos = new ArrayList<>();
        mMiuUiDispathHander = new MiuUiDispathHander(Looper.getMainLooper());
        mMIUMonitor = new MIUMonitor();
        mMIUCompressTask = new MIUCompressTask(this);
    }

    public synchronized boolean isUploading() {
        return mMIUMonitor.isUploading();
    }

    public boolean addTasks(List<String> files, MIUListener mMIUListener) {
        Lx.d(TAG, this + "addTasks " + files.size() + " # " + mMIUListener);
        for (String file : files) {
            // indexOf gives a duplicated path the index of its first occurrence. Infos accumulate
            // across calls, so a second call adds to the first batch and resets the count to the
            // new total.
            MIUInfo infoBean = new MIUInfo(file, file, url, sessionId, files.indexOf(file), mMIUListener);
            infoBean.mTask = new MIUUpLoadTask(infoBean, this);
            infos.add(infoBean);
        }
        mMIUCompressTask.setInfos(infos);
        mMIUMonitor.initTaskCount(infos.size());
        return true;
    }


    @Override
    public void startCompressTask() {
        if (null != mMIUCompressTask) {
            MIUThread.getScheduledExecutorService().submit(mMIUCompressTask);
        }
    }

    @Override
    public synchronized void startAllUpload() {
        Lx.d(TAG, "startAllUpload ");
        if (null != infos && infos.size() > 0) {
            mMIUMonitor.isUploading(true);
            for (MIUInfo info : infos) {
                // The futures are kept so errorClose can cancel uploads that are still queued or
                // running.
                uploads.add(MIUThread.getScheduledExecutorService().submit(info.mTask));
            }
        }
    }

    @Override
    public synchronized void oneTaskStar(MIUInfo info) {

    }

    @Override
    public synchronized void oneTaskEnd(MIUInfo info) {
        mMIUMonitor.decrementTaskCount();
        if (info.code != 200 && !mMIUMonitor.isDiscard()) {
            // The first failure cancels the group's other uploads and discards, so later tasks
            // send no callbacks.
            errorClose(info);
        }

        if (!mMIUMonitor.isDiscard()) {
            Lx.d(TAG, "onSuccessComplete");
            process(info);
            // Only the task that brings the count to zero reports success, passing its own info;
            // discarding first stops any later report.
            if (mMIUMonitor.taskCountEmpty()) {
                mMIUMonitor.discard();
                mMiuUiDispathHander.onSuccessComplete(info);
            }
        }
    }

    private void process(MIUInfo info) {
        try {
            int size = infos.size();
            int left = mMIUMonitor.taskCount.get();
            // The finished count is the total minus the tasks remaining; for example, 3 files with
            // 1 left gives "2/3".
            int prcess = size - left;
            if (size > 0 && prcess >= 0) {
                info.prcoessText = prcess + "/" + size;
                mMiuUiDispathHander.onOneTaskComplete(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void compressfinish(MIUInfo info) {
        Lx.d(TAG, "compressfinish " + info.compressStatus);
    }

    @Override
    public void compressAllfinished(List<MIUInfo> infos) {
        Lx.d(TAG, "compressAllfinished");
        // Called on the pool thread that ran compression, so the uploads start without any further
        // call from the caller.
        startAllUpload();
    }


    public void errorClose(MIUInfo info) {
        Lx.d(TAG, "errorClose");
        // Cancels this group's uploads only; other groups keep the shared pool.
        for (Future<?> upload : uploads) {
            upload.cancel(true);
        }
        mMIUMonitor.discard();
        mMiuUiDispathHander.onErrorComplete(info);
    }

    public synchronized boolean isDiscard() {
        return mMIUMonitor.isDiscard();
    }

    /**
     * Returns every info in the batch, whatever its code.
     */
    public List<MIUInfo> getSuccessInfos() {
        return infos;
    }
}
