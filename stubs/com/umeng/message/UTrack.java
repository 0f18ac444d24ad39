// Stand-in for the Umeng push SDK (its classes fail JVM verification under Robolectric): see the class comment.
package com.umeng.message;

/**
 * Stand-in for Umeng push's UTrack: only its callback for alias calls.
 */
public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
