/*
 * Fragment base that registers on the default EventBus between onStart and onStop when
 * getEventBusSetting() returns true. isRegistered guards both steps, so a repeat onStart does not
 * register twice. It has Bundle helpers that store a Serializable under its class's simple name,
 * and empty HTTP callbacks.
 */
package com.dorrivik.talrirel.basicres.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;
import com.dorrivik.talrirel.basicres.base.eventbus.EventBusSetting;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements EventBusSetting,HttpCallBackInterface<JSONObject>{
    protected <T> T restoreObj(Bundle outState, Class<T> tClass) {
        T result = null;
        // The key is the class's simple name. If a User was stored, restoreObj(bundle, User.class)
        // finds it under the key "User", but restoring by a superclass finds nothing; a null
        // bundle or a missing key returns null.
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
            // Saving a second object of the same class overwrites the first, since both use one
            // key.
            outState.putSerializable(obj.getClass().getSimpleName(), obj);
        }
    }
    @Override
    public void onStart() {
        if (getEventBusSetting()&&!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (getEventBusSetting()&&EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    @Override
    public boolean getEventBusSetting(){
        return false;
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
