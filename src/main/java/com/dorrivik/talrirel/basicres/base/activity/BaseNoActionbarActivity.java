/*
 * Base activity for screens without a toolbar. On create it registers itself with MActivityManager
 * and, on API 21 and up, sets a fixed status-bar color; on destroy it removes itself again. One
 * wait-dialog helper sits behind showDialog, dismiss, dialogCountDown and upDataText, and onPause
 * forces it closed. The activity is on the default EventBus between onStart and onStop only when
 * getEventBusSetting() returns true, and the HTTP callbacks are empty hooks for subclasses.
 */
package com.dorrivik.talrirel.basicres.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.dorrivik.talrirel.basiclib.app.MActivityManager;
import com.dorrivik.talrirel.basiclib.http.HttpCallBackInterface;
import com.dorrivik.talrirel.basicres.base.eventbus.EventBusSetting;
import com.dorrivik.talrirel.basicres.dialog.helper.IActivityBinderDialog;
import com.dorrivik.talrirel.basicres.dialog.helper.WaitDialogHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class BaseNoActionbarActivity extends AppCompatActivity implements IActivityBinderDialog,EventBusSetting,HttpCallBackInterface<JSONObject> {
    /**
     * Holds the current wait-dialog helper; showDialog, dismiss and upDataText store back whatever
     * instance the helper returns.
     */
    WaitDialogHelper mWaitDialogHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MActivityManager.addActivity(this);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            StatusBarCompat.setStatusBarColor(this,
                    Color.parseColor("#424242"), true);
        }
    }

    /**
     * Returns a new empty map on each call, so no two callers share one map.
     */
    public HashMap<String, String> getMap(){
        return new HashMap<>();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Passes true for must, so the wait dialog is closed before the activity leaves the
        // foreground.
        dismiss(true);

        super.onPause();
    }
    @Override
    public void onStart() {
        // Registering before super.onStart and unregistering in onStop keeps the subscription to
        // the time the activity is started.
        if (getEventBusSetting()) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (getEventBusSetting()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
    @Override
    public boolean getEventBusSetting(){
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        MActivityManager.removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public synchronized void showDialog() {
        mWaitDialogHelper=WaitDialogHelper.showDialog(mWaitDialogHelper,this);

    }

    @Override
    public synchronized void dismiss(boolean must) {
        mWaitDialogHelper= WaitDialogHelper.dismiss(must,mWaitDialogHelper,this);

    }

    @Override
    public void dialogCountDown() {
        WaitDialogHelper.dialogCountDown(mWaitDialogHelper);
    }

    @Override
    public void upDataText(String info) {
        mWaitDialogHelper= WaitDialogHelper.upDataText(mWaitDialogHelper,this,info);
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
