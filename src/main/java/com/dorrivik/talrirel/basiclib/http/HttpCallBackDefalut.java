/*
 * Gives empty bodies for all three callbacks, so a subclass overrides only the ones it needs while
 * the class stays abstract.
 */
package com.dorrivik.talrirel.basiclib.http;

/**
 * 描述 :开启网络请求,回调
 */

public  abstract class HttpCallBackDefalut<T> implements HttpCallBackInterface<T> {

    @Override
    public void onHttpOk(String url, T response, int RequestCode) {

    }

    @Override
    public void onHttpError(String url, String msg, int RequestCode, int httpCode) {

    }

    @Override
    public void onHttpComplete(String url, int RequestCode) {

    }
}
