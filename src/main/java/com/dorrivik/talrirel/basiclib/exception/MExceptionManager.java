package com.dorrivik.talrirel.basiclib.exception;

/**
 * 描述 :抛出异常
 */

public class MExceptionManager {

    /**
     *
     * @param message  提示的文档信息
     */
    public static void throwApplictionInitEx(String message) {
        // Always throws and never returns normally.
        throw new MException(message);
    }



}
