package com.dorrivik.talrirel.basiclib.http;

/**
 * 描述 :开启网络请求,回调
 */

public interface HttpCallBackInterface<T> {


	/**
	 * 请求结束回调
	 */
	void onHttpComplete(String url, int RequestCode);


	/**
	 * 数据错误
	 */
	void onHttpError(String url, String msg, int RequestCode, int httpCode);


	/**
	 * 请求数据
	 */
	void onHttpOk(String url, T object, int RequestCode);


}
