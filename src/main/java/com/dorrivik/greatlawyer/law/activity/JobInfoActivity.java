/*
 * Read-only screen that fetches the lawyer's practice details once, in onCreate, and fills five
 * text fields with them. The licence number is shown masked, and the back button just finishes the
 * activity.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.LawyerBean;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.util.MHideNumberUtil;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

import org.json.JSONObject;

/**
 * 执业信息
 */

public class JobInfoActivity extends BaseNoActionbarActivity {

    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_prodId)
    TextView tvProdId;
    @BindView(R.id.tv_profAge)
    TextView tvProfAge;
    @BindView(R.id.tv_firm)
    TextView tvFirm;
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, JobInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
        ButterKnife.bind(this);
        tvMidTxt.setText("执业信息");
        requestJobInfo();
    }

    private void requestJobInfo() {
        String url = "https://app.example/lawyer/lawyer/getJobInfo";
        // Code 10 is the only request this screen makes.
        HttpClientProxy.getInstance().get(this, url, this, 10);
    }

    @OnClick({R.id.ll_left_btn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        // RequestCode is not checked, since only the job-info request reports back here.
        if (MResultUtil.isSuccess(object)) {
            LawyerBean bean = LawyerBean.jsonToBean(MResultUtil.getValueJSONObj(object));
            // A null bean leaves every field with its layout default.
            if (bean != null) {
                MTextViewUtil.setText(tvFirm, bean.firm);
                MTextViewUtil.setText(tvProdId, MHideNumberUtil.getHideNumber(bean.prodId, 4, 2));
                MTextViewUtil.setText(tvPosition, bean.position);
                MTextViewUtil.setText(tvOffice, bean.getOffice(), "-");
                MTextViewUtil.setText(tvProfAge, bean.profAge);
            }
        }
    }
}
