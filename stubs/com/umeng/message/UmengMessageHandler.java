// Stand-in for the Umeng push SDK (its classes fail JVM verification under Robolectric): see the class comment.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's message handler: the app overrides dealWithCustomMessage, which the
 * push agent calls with each custom (pass-through) message it receives.
 */
public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
