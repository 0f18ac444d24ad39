// Stands in for the SenseTime ID card OCR SDK's camera scan (a device): a run or test puts the card the
// camera sees in view (putCard) or makes the user cancel; a running scan then reports it on the main looper.
package com.sensetime.senseid.sdk.ocr.id;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class IdCardScanner {

    public interface OnScanListener {
        void onSuccess(String name, String number, IdCardSource source);

        /** resultCode: the scan screen's result code, e.g. Activity.RESULT_CANCELED when the user cancels. */
        void onError(int resultCode);
    }

    private static String name;
    private static String number;
    private static IdCardSource source;
    private static OnScanListener listener;

    private IdCardScanner() {
    }

    /** The card the camera sees from now on (null name: no card in view). */
    public static synchronized void putCard(String cardName, String cardNumber, IdCardSource cardSource) {
        name = cardName;
        number = cardNumber;
        source = cardSource;
        deliver();
    }

    /** The user cancels the running scan. */
    public static synchronized void cancel() {
        final OnScanListener l = listener;
        if (l != null) {
            post(l, new Runnable() {
                @Override
                public void run() {
                    l.onError(Activity.RESULT_CANCELED);
                }
            });
        }
    }

    /** Starts the camera; the card in view (now or later) is recognised once. */
    public static synchronized void start(OnScanListener l) {
        listener = l;
        deliver();
    }

    public static synchronized void stop() {
        listener = null;
    }

    private static void deliver() {
        final OnScanListener l = listener;
        if (l == null || name == null) {
            return;
        }
        final String n = name;
        final String num = number;
        final IdCardSource s = source;
        post(l, new Runnable() {
            @Override
            public void run() {
                l.onSuccess(n, num, s);
            }
        });
    }

    // Runs the answer on the main looper if the listener is still the running scan; a scan answers once.
    private static void post(final OnScanListener l, final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (IdCardScanner.class) {
                    if (listener != l) {
                        return;
                    }
                    listener = null;
                }
                answer.run();
            }
        });
    }
}
