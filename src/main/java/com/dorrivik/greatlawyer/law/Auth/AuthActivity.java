/*
 * Runs identity verification in three server round trips, told apart by request code. The button
 * fetches an OCR token (code 1). A successful response launches IdCardActivity with that token.
 * When face recognition reports success in onActivityResult, submitAuthData posts the name and
 * card number from IdCardUtil (code 11). Its response records user status 1 on success and always
 * moves on to MatchingActivity.
 */
package com.dorrivik.greatlawyer.law.Auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;
import com.talrirel.common.veriface.BaseActivity;
import com.talrirel.common.veriface.IdCardActivity;
import com.talrirel.common.veriface.util.IdCardUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 认证
 */
public class AuthActivity extends BaseNoActionbarActivity {


    /**
     * Finishes the caller, so going back from this screen does not return to it.
     */
    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, AuthActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.btn_veriface})
    public void onClick(View view) {

        if (view.getId() == R.id.btn_veriface) {
            String url = "https://api.example/lawyer/lawyer/getOCRToken";
            HttpClientProxy.getInstance().get(this, url, this, 1);
        }

    }


    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        Log.e("TAG", "response for request " + RequestCode);

        // The token is passed on only when MResultUtil accepts the response; otherwise nothing
        // visible happens here.
        if (RequestCode == 1) {
            if (MResultUtil.isSuccess(object)) {
                IdCardActivity.startIdCardActForResult(this, object.optString("value"));
            }
        }

        if (RequestCode == 11) {
            if (MResultUtil.isSuccess(object)) {
                UserManager.saveUserStatue(1);
            }
            // Runs for failed submissions too, so the user reaches the matching screen either way;
            // only the saved status differs.
            MatchingActivity.jumpMainAct(this);
        }

    }

    /**
     * 人脸识别结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone and ignores requestCode, so any result returned to this
        // activity is read as a face recognition outcome.
        if (resultCode == BaseActivity.RESULT_CODE_TOEKN_INVALID) {
            //token过期，请重新获取token
            Toast.makeText(this, "Token过期，请重新获取token", Toast.LENGTH_SHORT).show();
        } else if (resultCode == BaseActivity.RESULT_CODE_OK) {
            //认证通过
            Toast.makeText(this, "人脸识别通过", Toast.LENGTH_SHORT).show();
            submitAuthData();
        } else {
            //认证失败
            Toast.makeText(this, "人脸识别未通过", Toast.LENGTH_SHORT).show();
        }
    }

    private void submitAuthData() {
        String url = "https://api.example/lawyer/lawyer/addCertifyInfo";
        // Starts from the base activity's map and adds the name and card number that IdCardUtil
        // stored during the ID card step.
        HashMap<String, String> params = getMap();
        params.put("name", IdCardUtil.getName(this));
        params.put("cardId", IdCardUtil.getNumber(this));
        HttpClientProxy.getInstance().post(this, url, this, 11, params, false);
    }

}
