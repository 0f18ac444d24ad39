/*
 * Checked exception that carries a message text, for reporting failed network requests to callers.
 */
package com.dorrivik.talrirel.basiclib.exception;

/**
 * 描述 :网络请求异常
 */

public class MHttpException extends Exception{

    public static final String TAG = "MHttpException";

    //序列化UID
    private static final long serialVersionUID = -825118753701540487L;

    public MHttpException(String msg) {
        super(msg);
    }


}
