/*
 * Fragment base without EventBus handling. It stores a Serializable in a Bundle under the simple
 * name of its runtime class, and restoreObj reads it back by a class's simple name. A null bundle,
 * a missing key, or a value stored under a subclass name restores as null, and two objects of one
 * class share a key. The HTTP callbacks are empty hooks.
 */
package com.dorrivik.talrirel.basicres.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class CommonOpt extends Fragment implements HttpCallBackInterface<JSONObject> {

    protected <T> T restoreObj(Bundle outState, Class<T> tClass) {
        T result = null;
        if (outState != null && outState.containsKey(tClass.getSimpleName())) {
            Serializable temp = outState.getSerializable(tClass.getSimpleName());
            if (temp != null) {
                result = (T) temp;
            }
        }
        return result;
    }

    protected void storeObj(Bundle outState, Serializable obj) {
        if (outState != null && obj != null) {
            outState.putSerializable(obj.getClass().getSimpleName(), obj);
        }
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {

    }

    @Override
    public void onHttpError(String url, String msg, int RequestCode, int httpCode) {

    }

    @Override
    public void onHttpComplete(String url, int RequestCode) {

    }
}
