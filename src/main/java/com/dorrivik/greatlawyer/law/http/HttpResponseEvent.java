/*
 * Holds one pending request's listener, through a weak reference so the store does not keep it
 * alive, together with the caller's request code.
 */
package com.dorrivik.greatlawyer.law.http;

import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class HttpResponseEvent {
	//http的回调对象
	public WeakReference<HttpCallBackInterface<JSONObject>> callbackWeakRe;
	public int requestCode;

	public HttpResponseEvent(HttpCallBackInterface<JSONObject> callbackInterface, int requestCode){
		this.callbackWeakRe = new WeakReference<>(callbackInterface);
		this.requestCode = requestCode;
	}
}
