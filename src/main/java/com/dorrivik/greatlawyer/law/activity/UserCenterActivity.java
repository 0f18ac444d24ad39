/*
 * Shows the signed-in lawyer's profile screen and routes its menu rows to other screens. onCreate
 * colours the status bar, binds the views and starts the profile request. onHttpOk then picks the
 * handler by request code: profile data goes through updateUI, and a logout reply leads to the
 * login screen. Avatar changes arrive separately as a sticky HeadPathEvent, which
 * sendUpdateHeadEvent posts and updateHead consumes. The same updateAvatarUI loads either a remote
 * URL or a local file.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.HeadPathEvent;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.law.dialog.MAlertDialog;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.app.MAppInfoManager;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.widget.browser.BrowserActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserCenterActivity extends BaseNoActionbarActivity {

    /**
     * Fields filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.rl_head_layout)
    RelativeLayout rlHeadLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_position)
    TextView tvUserPosition;
    @BindView(R.id.iv_user_head)
    ImageView ivHead;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Request codes passed with each GET and used in onHttpOk to tell the profile reply from the
     * logout reply.
     */
    private static final int LAEYER_INFO_REQUESR_CODE = 0x1;
    private static final int LOGOUT_REQUEST_CODE = 0x3;

    /**
     * Returns true so the base class's event-bus switch is on; updateHead only receives
     * HeadPathEvent if this activity is registered.
     */
    @Override
    public boolean getEventBusSetting() {
        return true;
    }

    public static void jumpMainAct(Activity context){
        Intent intent=new Intent(context,UserCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is only set on API 21 and above; older devices keep their default
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#424242"), true);
        }
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);

        // The name, position and avatar stay at their layout defaults until this request's reply
        // reaches updateUI.
        requestLawyerInfo();
        tvVersion.setText(MAppInfoManager.getVersionName(this));
    }

    private void requestLawyerInfo(){
        String url="https://counsel-hub.example/lawyer/lawyer/getLawyerAllInfo";
        HttpClientProxy.getInstance().get(this,url,this,LAEYER_INFO_REQUESR_CODE);
    }

    /**
     * One handler for every tappable row; each case either closes this screen, opens another
     * screen or starts the logout confirmation.
     */
    @OnClick({R.id.rl_about_layout, R.id.rl_layout_baseinfo, R.id.rl_jobinfo_layout,
            R.id.rl_money_layout, R.id.rl_history_layout, R.id.btn_user_logout,
            R.id.iv_left_ic})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_left_ic:
                finish();
                break;
            case R.id.rl_layout_baseinfo:
                BaseInfoActivity.jumpBaseInfoAct(this);
                break;
            case R.id.rl_about_layout:
                BrowserActivity.start("关于共享大律师","https://test.counsel-hub.example/barrister/about-lawyer.html",this);
                break;
            case R.id.rl_history_layout:
                OrderListOutActivity.jumpMainAct(this);
                break;
            case R.id.rl_jobinfo_layout:
                JobInfoActivity.jumpMainAct(this);
                break;
            case R.id.rl_money_layout:
                AccountActivity.jumpMainAct(this);
                break;
            case R.id.btn_user_logout:
                logout();
                break;
        }
    }

    private void requestLogout(){
        String url="https://counsel-hub.example/lawyer/user/logout";
        HttpClientProxy.getInstance().get(this,url,this,LOGOUT_REQUEST_CODE);
    }




    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        // dismiss(true) runs for every reply here, and again in onHttpComplete, whichever request
        // code arrived.
        super.onHttpOk(url, object, RequestCode);
        dismiss(true);
        switch (RequestCode){
            case LAEYER_INFO_REQUESR_CODE:
                // A profile reply that isMSuccess rejects is ignored, leaving the current UI
                // unchanged.
                if(MResultUtil.isSuccess(object)){
                    LawyerBean baseInfo=LawyerBean.jsonToBean(MResultUtil.getValueJSONObj(object));
                    updateUI(baseInfo);
                }
                break;
            case LOGOUT_REQUEST_CODE:
                // For logout the reply body is not read; the toast and the move to the login
                // screen happen for any OK reply with this code.
                ToastUtil.showToast("已退出登录");
                LoginActivity.jumpAct(this);
                break;
        }
    }

    /**
     * A null or empty argument does nothing. A string containing "http" is loaded as a URL;
     * anything else is treated as a local file path. Both paths crop the image to a circle and
     * show the default head drawable while loading.
     */
    private void updateAvatarUI(String urlOrpath){
        if(!TextUtils.isEmpty(urlOrpath)) {
            RequestOptions options = new RequestOptions()
                    .circleCrop().placeholder(R.drawable.ic_lawyer_head);
            if(urlOrpath.contains("http")){
                Glide.with(getApplication())
                        .asBitmap()
                        .load(urlOrpath)
                        .apply(options)
                        .into(ivHead);
            }else{
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .apply((options))
                        .load(new File(urlOrpath))
                        .into(ivHead);
            }
        }
    }

    /**
     * The logout request is only sent when the right-hand confirm button is pressed; the left
     * button just closes the dialog.
     */
    private void logout(){
        MAlertDialog dialog=new MAlertDialog.Builder(this)
                .setMessage("确认退出登录")
                .setLeftText("取消")
                .setRightText("确认")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLogout();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Posting sticky means the path is kept until a subscriber takes it, so an activity that
     * registers later still gets it.
     */
    public static void sendUpdateHeadEvent(String pathname){
        EventBus.getDefault().postSticky(new HeadPathEvent(pathname));
    }

    @Subscribe(sticky = true)
    public void updateHead(HeadPathEvent pathEvent){
        if(pathEvent!=null){
            updateAvatarUI(pathEvent.pathName);
            // Removing the sticky event stops the same path from being applied again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(pathEvent);
        }
    }

    /**
     * The name is always set. The position line is only written when firm is non-empty, so an
     * empty firm leaves the view as it was. For example, firm "A" and position "B" give "A B", and
     * firm "A" with no position gives "A".
     */
    private void updateUI(LawyerBean info){
        if(info!=null){
            MTextViewUtil.setText(tvUserName,info.name);
            if(!TextUtils.isEmpty(info.firm)){
                if(!TextUtils.isEmpty(info.position)){
                    MTextViewUtil.setText(tvUserPosition,info.firm+" "+info.position);
                }else {
                    MTextViewUtil.setText(tvUserPosition,info.firm);
                }
            }
            // The literal string "null" is excluded as well as empty. The timestamp query makes
            // each URL unique, so Glide's URL-keyed cache does not serve an old avatar.
            if(!TextUtils.isEmpty(info.avatar)&&!info.avatar.equals("null")){
                updateAvatarUI("https://counsel-hub.example/"+info.avatar+"?time="+System.currentTimeMillis());
            }
        }
    }



    /**
     * Runs dismiss(true) for any finished request, whatever the request code.
     */
    @Override
    public void onHttpComplete(String url, int RequestCode) {
        dismiss(true);
    }
}
