// Stand-in for the Umeng push SDK (its classes fail JVM verification under Robolectric): see the class comment.
package com.umeng.message;

/**
 * Stand-in for Umeng push's registration callback (the SDK can't load under Robolectric):
 * told the device token once the push agent is registered.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
