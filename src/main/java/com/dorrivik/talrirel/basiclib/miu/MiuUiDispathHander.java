/*
 * Moves upload callbacks onto the looper it is built with, which is the main looper in
 * MIUTaskGroup. Each MIUListener call posts a message whose what selects the callback: 1 error, 2
 * success, 3 progress. handleMessage then calls that method on the info, which forwards it to the
 * info's own listener.
 */
package com.dorrivik.talrirel.basiclib.miu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MiuUiDispathHander extends Handler implements MIUListener {
    public MiuUiDispathHander(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            MIUInfo MIUInfo = (MIUInfo) msg.obj;
            switch (msg.what) {
                case 1:
                    MIUInfo.onErrorComplete(MIUInfo);
                    break;
                case 2:
                    MIUInfo.onSuccessComplete(MIUInfo);
                    break;
                case 3:
                    MIUInfo.onOneTaskComplete(MIUInfo);
                    break;
            }
        } catch (Exception e) {
            // Exceptions from a listener are printed rather than rethrown, so they do not
            // propagate out of the looper thread.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorComplete(MIUInfo MIUInfo) {
        sendMessage(obtainMessage(1, MIUInfo));
    }

    @Override
    public void onSuccessComplete(MIUInfo MIUInfo) {
        sendMessage(obtainMessage(2, MIUInfo));
    }

    @Override
    public void onOneTaskComplete(MIUInfo MIUInfo) {
        sendMessage(obtainMessage(3, MIUInfo));
    }
}
