/*
 * Base activity with a toolbar. On create it registers itself with MActivityManager and on destroy
 * removes itself. setContentView inflates the layout, installs its toolbar as the support action
 * bar and then calls ToolBarUtil with the subclass's getToolBarOption(null) and this activity. It
 * keeps one wait-dialog helper that is force-closed in onPause. It is on the default EventBus
 * between onStart and onStop only when getEventBusSetting() returns true.
 */
package com.dorrivik.talrirel.basicres.base.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorrivik.talrirel.basiclib.app.MActivityManager;
import com.dorrivik.talrirel.basicres.R;
import com.dorrivik.talrirel.basicres.base.eventbus.EventBusSetting;
import com.dorrivik.talrirel.basicres.dialog.helper.IActivityBinderDialog;
import com.dorrivik.talrirel.basicres.dialog.helper.WaitDialogHelper;
import com.dorrivik.talrirel.basicres.widget.toolbar.IToolBarSetting;
import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarOpt;
import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class MBaseActivity extends AppCompatActivity implements IActivityBinderDialog,IToolBarSetting ,ToolBarOpt,EventBusSetting{
    WaitDialogHelper mWaitDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MActivityManager.addActivity(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Any layout given here must contain a Toolbar with id lx_toolbar; this lookup runs after
        // super.setContentView so the view already exists.
        Toolbar toolbar = (Toolbar) findViewById(R.id.lx_toolbar);
        setSupportActionBar(toolbar);
        // getToolBarOption is not implemented here; a subclass supplies it, and null is passed as
        // the old option.
        ToolBarUtil.initToolbar(getToolBarOption(null), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Passes true for must, so any wait dialog is closed before the activity leaves the
        // foreground.
        dismiss(true);

        super.onPause();
    }
    @Override
    public void onStart() {
        // There is no isRegistered check, so registration relies on onStart and onStop staying
        // paired.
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
        // Runs after super.onBackPressed so the fade applies to the transition that the back press
        // just started.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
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
    public AppCompatActivity getToobarBindAc() {
        return this;
    }

    @Override
    public void addCustomToolbarOnAttach(ActionBar toolbar) {

    }

    /**
     * The defaults are no custom title and no options menu; subclasses override these methods to
     * change that.
     */
    @Override
    public String getToobarCustomTitle() {
        return null;
    }

    @Override
    public boolean isOptionMenu() {
        return false;
    }

    @Override
    public void dialogCountDown() {
        WaitDialogHelper.dialogCountDown(mWaitDialogHelper);
    }

    @Override
    public void upDataText(String info) {
        mWaitDialogHelper= WaitDialogHelper.upDataText(mWaitDialogHelper,this,info);
    }


}
