/*
 * Compresses each queued image file on a worker thread, then hands the list back to its group
 * listener. The group sets the list with setInfos before submitting this runnable. Each file's
 * result goes to compressfinish, and the end of the pass goes to compressAllfinished, which in
 * MIUTaskGroup starts the uploads.
 */
package com.dorrivik.talrirel.basiclib.miu;

import android.net.Uri;

import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basiclib.utils.image.ImageUtil;

import java.io.File;
import java.util.List;

public class MIUCompressTask implements Runnable {
    public static final String TAG = "MIUCompressTask";
    List<MIUInfo> infos;
    public MIUGroupTaskListener mMIUGroupTaskListener;

    public MIUCompressTask(MIUGroupTaskListener mMIUGroupTaskListener) {
        this.mMIUGroupTaskListener = mMIUGroupTaskListener;
    }

    @Override
    public void run() {
        if (null != infos && infos.size() > 0) {
            for (MIUInfo info : infos) {
                File fileForCompress = new File(info.filePath);
                boolean compressResult = ImageUtil.CompressBitmap(Uri.fromFile(fileForCompress), fileForCompress, 900, 100);
                Lx.d(TAG, "fileForCompress " + compressResult);
                info.compressStatus = compressResult;
                mMIUGroupTaskListener.compressfinish(info);
            }
        }
        // Runs even when the list is null or empty, so the group still gets its end-of-pass call.
        mMIUGroupTaskListener.compressAllfinished(infos);
    }

    public void setInfos(List<MIUInfo> infos) {
        this.infos = infos;
    }
}
