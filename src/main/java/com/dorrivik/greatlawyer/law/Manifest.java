/*
 * Holds the app's custom permission string for receiving messages.
 */
package com.dorrivik.greatlawyer.law;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_MSG = "com.dorrivik.greatlawyer.law.permission.RECEIVE_MSG";
    }
}
