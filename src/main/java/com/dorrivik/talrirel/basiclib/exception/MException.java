/*
 * Unchecked exception that carries only a message; the factory builds HTTP failure text, e.g.
 * status 404 gives "httpcode 404 url " followed by the url.
 */
package com.dorrivik.talrirel.basiclib.exception;

/**
 * 描述 :运行时异常(初始化错误、网络请求出错的记录)
 */
public class MException extends RuntimeException {

    private static final long serialVersionUID = 4513268301207718911L;

    public MException(String message) {
        super(message);
    }

    public static MException getMException(String url, int httpcode) {
        return new MException("httpcode " + httpcode + " url " + url);
    }
}
