/*
 * Signs a lawyer in with a mobile number and an SMS code. Two text watchers and the agreement
 * toggle keep the login button enabled only while the phone, code and agreement checks all pass,
 * and clicks rerun the same checks with toasts before posting a request. onHttpOk tells the two
 * replies apart by request code. A successful code request starts a 60-second countdown on the
 * code button; a successful login stores the token, status and name, logs into IM when IM
 * credentials come back, and routes onward a second later.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.LoginBean;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.im.IM;
import com.dorrivik.greatlawyer.law.manager.UmManager;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.LocationUtils;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.app.MActivityManager;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.dorrivik.talrirel.basicres.widget.browser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends BaseNoActionbarActivity {
    @BindView(R.id.iv_check_agreement)
    AppCompatImageView ivCheckAgreement;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.btn_number)
    Button btnNumber;
    @BindView(R.id.btn_login)
    Button btnLogin;

    CountDownTimer timer;

    boolean isCheckAgreement = true;

    /**
     * Clears the stored session first, then opens the login screen and finishes the calling
     * activity, so it is not left on the back stack.
     */
    public static void jumpAct(Activity context) {
        UserManager.logout();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Variant for callers that only hold the Application; starting an activity from a non-activity
     * context requires FLAG_ACTIVITY_NEW_TASK. Unlike the Activity variant, nothing is finished
     * here.
     */
    public static void jumpAct(Application context) {
        UserManager.logout();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        MActivityManager.removeAndfinishAllActivityEx(this);//关闭所有页面
        initData();
    }

    private void initData() {
        // Matches the checkbox image to the field's initial value of true.
        setCheckAgreementState(true);

        // The login button starts disabled because both fields are empty; the watchers below
        // re-evaluate it after every edit.
        btnLogin.setBackgroundResource(R.drawable.btn_bg_login_noclick);
        btnLogin.setClickable(false);
        //手机号输入监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnLoginState();
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setBtnLoginState();
            }
        });
    }

    /**
     * Runs the three checks silently (false suppresses toasts), so typing never pops messages. The
     * && chain stops at the first failing check.
     */
    void setBtnLoginState(){
        if (verifyPhone(false) && verifySmsCode(false) && verifyAgreement(false)) {
            btnLogin.setBackgroundResource(R.drawable.btn_bg_selector);
            btnLogin.setClickable(true);
        } else {
            btnLogin.setBackgroundResource(R.drawable.btn_bg_login_noclick);
            btnLogin.setClickable(false);
        }
    }

    void setCheckAgreementState(boolean isCheckAgreement) {
        int imageRes = isCheckAgreement ? R.drawable.ic_agree : R.drawable.ic_disagree;
        ivCheckAgreement.setImageResource(imageRes);
    }

    /**
     * ButterKnife routes clicks from these four views here; one method switches on the view id.
     */
    @OnClick({R.id.iv_check_agreement, R.id.btn_number, R.id.btn_login, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check_agreement:
                // Flipping the agreement changes verifyAgreement's result, so the login button
                // state is recomputed immediately.
                isCheckAgreement = !isCheckAgreement;
                setCheckAgreementState(isCheckAgreement);
                setBtnLoginState();
                break;
            case R.id.btn_number:
                if (verifyPhone(true)){
                    requestSmsCode();
                }
                break;
            case R.id.btn_login:
                // Same checks as setBtnLoginState, but with toasts, so the user sees the first
                // reason the login cannot proceed.
                if (verifyPhone(true) && verifySmsCode(true) && verifyAgreement(true)){
                    requestLogin();
                }
                break;
            case R.id.tv_agreement:
                BrowserActivity.start("用户注册协议", "https://test.lawservice.example/barrister/agreement-lawyer.html", this);
                break;
        }
    }

    /**
     * Trims spaces, then accepts any value of exactly 11 characters; only length is checked, so
     * "12345678901" passes and "1380013800" (10 chars) fails with the format toast.
     */
    private boolean verifyPhone(boolean isShowToast){
        boolean isVerify = false;
        String phone = etPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            if (isShowToast){
                ToastUtil.showToast("请输入您的手机号码");
            }
        } else if (phone.length() != 11) {
            if (isShowToast){
                ToastUtil.showToast("手机号码格式不正确");
            }
        } else {
            isVerify = true;
        }
        return isVerify;
    }

    /**
     * Same pattern as verifyPhone: the trimmed code must be exactly 6 characters, for example
     * "123456".
     */
    private boolean verifySmsCode(boolean isShowToast){
        boolean isVerify = false;
        String number = etNumber.getText().toString().trim();
        if (number.isEmpty()) {
            if (isShowToast){
                ToastUtil.showToast("请输入验证码");
            }
        } else if (number.length() != 6) {
            if (isShowToast){
                ToastUtil.showToast("验证码格式不正确");
            }
        } else {
            isVerify = true;
        }
        return isVerify;
    }

    /**
     * Reads the isCheckAgreement field, which the iv_check_agreement click toggles.
     */
    private boolean verifyAgreement(boolean isShowToast){
        boolean isVerify = false;
        if (!isCheckAgreement){
            if (isShowToast){
                ToastUtil.showToast("请勾选同意用户协议");
            }
        } else {
            isVerify = true;
        }
        return isVerify;
    }

    private void requestSmsCode(){
        String url = "https://api.lawservice.example/lawyer/sms/sendCodeMsg";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        // Request code 11 marks this as the SMS request, so onHttpOk can start the countdown only
        // for this reply.
        HttpClientProxy.getInstance().post(this, url, this, 11, map);
    }

    /**
     * Sends the phone, code and platform, plus coordinates when a location is available. Request
     * code 12 marks it as the login reply.
     */
    private void requestLogin() {
        String url = "https://api.lawservice.example/lawyer/lawyer/login";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("code", etNumber.getText().toString().trim());
        map.put("platform", "Android");
        // If no location is found, both keys are omitted rather than sent empty. Note that
        // longitude goes under the key "log".
        Location location = LocationUtils.getBestLocation(this, null);
        if (location != null) {
            map.put("log", String.valueOf(location.getLongitude()));
            map.put("lat", String.valueOf(location.getLatitude()));
        }
        HttpClientProxy.getInstance().post(this, url, this, 12, map);
    }


    @Override
    public void onHttpOk(String url, JSONObject result, int requestCode) {
        super.onHttpOk(url, result, requestCode);
        // Runs for every reply before branching on the request code.
        dismiss(true);
        if (requestCode == 11) {
            if (MResultUtil.isSuccess(result)) {
                timer();
            }
        } else if (requestCode == 12) {
            if (MResultUtil.isSuccess(result)) {
                JSONObject obj = MResultUtil.getValueJSONObj(result);
                if (obj != null) {
                    LoginBean loginBean = LoginBean.jsonToBean(obj);
                    UserManager.saveToken(loginBean.getToken());
                    UserManager.saveUserStatue(loginBean.getLoginStatus());
                    // IM login happens only when the reply carries both an IM id and an IM token.
                    // Otherwise the app login still completes without IM.
                    if(!TextUtils.isEmpty(loginBean.getImId()) && !TextUtils.isEmpty(loginBean.getImToken())){
                        IMCache.saveAccountAndToken(loginBean.getImId(),loginBean.getImToken());
                        IM.imLogin(IMCache.getUserAccount(), IMCache.getUserToken());
                    }
                }
                // Saved even when the reply has no data object, since it comes from the input
                // field.
                UserManager.saveName(etPhone.getText().toString().trim());
                ToastUtil.showToast("登录成功");

                //友盟添加别名
                UmManager.setAlias();

                // The one-second delay lets the success toast show before routing away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.jumpRoute(LoginActivity.this);
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Counts down 60 seconds in 1-second ticks. The button stays unclickable and shows whole
     * seconds left: millisUntilFinished of 45300 gives 45300/1000 = 45, shown as "45秒". onFinish
     * restores the label and re-enables the button.
     */
    void timer() {
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btnNumber.setText(millisUntilFinished / 1000 + "秒");
                btnNumber.setClickable(false);
            }

            public void onFinish() {
                btnNumber.setText("获取验证码");
                btnNumber.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its callbacks stop updating the button after the activity
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
