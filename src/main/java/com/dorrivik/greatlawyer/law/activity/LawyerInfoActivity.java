/*
 * Shows the details of a lawyer passed in as a Parcelable extra and lets the user confirm the
 * association. Pressing the button posts the relate request. On success it saves user status 3,
 * toasts, and opens the domain-choice screen after 3000 ms. If the response also carries both an
 * IM id and an IM token, it stores them and logs in to IM. A rejected response or an HTTP error
 * shows a failure toast.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.imlibrary.IMCache;
import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.im.IM;
import com.dorrivik.greatlawyer.law.manager.UserManager;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 关联律师 Activity
 */

public class LawyerInfoActivity extends BaseNoActionbarActivity {
    @BindView(R.id.tv_lawyer_name)
    TextView tvLawyerName;
    @BindView(R.id.tv_position)
    TextView position;
    @BindView(R.id.tv_work_age)
    TextView tvWorkAge;
    @BindView(R.id.tv_from_add)
    TextView tvFromAdd;
    @BindView(R.id.tv_firm)
    TextView tvFirm;
    @BindView(R.id.tv_proid)
    TextView tvProId;
    @BindView(R.id.ll_list2)
    LinearLayout llList2;
    @BindView(R.id.tv_job_introduce)
    TextView tvJobIntroduce;


    public static void jumpMainAct(Activity context, LawyerBean lawInfo) {
        Intent intent = new Intent(context, LawyerInfoActivity.class);
        intent.putExtra("lawyerInfo", lawInfo);
        context.startActivity(intent);
        // The caller is finished, so going back from here does not return to it.
        context.finish();
    }

    private void initUI(LawyerBean lawyInfo) {
        MTextViewUtil.setText(tvLawyerName, lawyInfo.name);
        MTextViewUtil.setText(position, lawyInfo.position);
        MTextViewUtil.setText(tvWorkAge, lawyInfo.getProfAge());
        MTextViewUtil.setText(tvFromAdd, lawyInfo.addr, tvFromAdd);
        MTextViewUtil.setText(tvFirm, lawyInfo.firm);
        MTextViewUtil.setText(tvProId, lawyInfo.getProdId());
        MTextViewUtil.setText(tvJobIntroduce, lawyInfo.getOffice(), llList2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_info);
        ButterKnife.bind(this);
        // The screen must be opened through jumpMainAct, because initUI reads fields of this bean
        // with no null check.
        LawyerBean lawyer = getIntent().getParcelableExtra("lawyerInfo");
        initUI(lawyer);
    }

    @OnClick({R.id.btn_relation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_relation:
                requstRelation();
                break;
        }
    }

    private void requstRelation() {
        String url = "https://app.example/lawyer/lawyer/relateInfo";
        Map<String, String> params = new HashMap<>();
        // The request body carries no fields, and code 11 tags its response.
        HttpClientProxy.getInstance().post(this, url, this, 11, params);
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        if (MResultUtil.isSuccess(object)) {
            UserManager.saveUserStatue(3);
            ToastUtil.showToast("关联成功,稍后自动跳转");
            // The jump is posted through a view, so it runs on the main thread after 3000 ms and
            // leaves time for the toast. This activity is not finished, so DomainActivity opens on
            // top of it.
            tvLawyerName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DomainActivity.jumpMainAct(LawyerInfoActivity.this);
                }
            }, 3000);

            JSONObject value = MResultUtil.getValueJSONObj(object);
            if (value != null) {
                String imToken = value.optString("imToken");
                String imId = value.optString("imId");
                // IM login happens only when both the id and the token are non-empty; otherwise
                // the association still counts as successful, just without IM.
                if (!TextUtils.isEmpty(imToken) && !TextUtils.isEmpty(imId)) {
                    IMCache.saveAccountAndToken(imId, imToken);
                    IM.imLogin(imId, imToken);
                }
            }
        } else {
            ToastUtil.showToast("关联失败");
        }
    }

    @Override
    public void onHttpError(String url, String msg, int RequestCode, int httpCode) {
        // Network or HTTP failures show the same toast as a rejected response.
        super.onHttpError(url, msg, RequestCode, httpCode);
        ToastUtil.showToast("关联失败");
    }
}
