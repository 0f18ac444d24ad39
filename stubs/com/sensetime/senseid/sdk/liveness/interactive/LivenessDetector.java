// Stands in for the SenseTime interactive liveness SDK (camera + engine, a device): a run or test says which
// face is before the camera (setFace: whether it does the actions, and the liveness id the cloud gives its
// data); a running check then reports it on the main looper.
package com.sensetime.senseid.sdk.liveness.interactive;

import android.os.Handler;
import android.os.Looper;

public final class LivenessDetector {

    /** Result code of a face that does not do the asked actions. */
    public static final int RESULT_ACTION_FAIL = 15;

    public interface OnLivenessListener {
        void onSuccess(String livenessId);

        void onError(int resultCode);
    }

    private static boolean facePresent;
    private static boolean passes;
    private static String livenessId;
    private static OnLivenessListener listener;

    private LivenessDetector() {
    }

    public static synchronized void setFace(boolean facePasses, String id) {
        facePresent = true;
        passes = facePasses;
        livenessId = id;
        deliver();
    }

    /**
     * Starts a check of the given actions (0 blink, 1 mouth, 2 yaw, 3 nod) at a difficulty of 1 to 4; the
     * face before the camera (now or later) is judged once.
     */
    public static synchronized void start(int[] sequence, int difficulty, OnLivenessListener l) {
        listener = l;
        deliver();
    }

    public static synchronized void stop() {
        listener = null;
    }

    private static void deliver() {
        final OnLivenessListener l = listener;
        if (l == null || !facePresent) {
            return;
        }
        final boolean ok = passes;
        final String id = livenessId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (LivenessDetector.class) {
                    if (listener != l) {
                        return;
                    }
                    listener = null;
                }
                if (ok) {
                    l.onSuccess(id);
                } else {
                    l.onError(RESULT_ACTION_FAIL);
                }
            }
        });
    }
}
