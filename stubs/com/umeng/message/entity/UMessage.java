// Stand-in for the Umeng push SDK (its classes fail JVM verification under Robolectric): see the class comment.
package com.umeng.message.entity;

/**
 * Stand-in for Umeng push's message object: a custom message carries its payload in custom.
 */
public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
