package com.dorrivik.greatlawyer.law.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.base.MBaseNoBarActivity;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.util.DateUtil;
import com.dorrivik.greatlawyer.law.util.MHideNumberUtil;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;
import com.dorrivik.talrirel.basiclib.utils.ToastUtil;
import com.dorrivik.talrirel.basicres.widget.titlebar.TitleBar;

import org.json.JSONObject;

/**
 * 电话咨询: loads the order (request code 1) and shows the client's question, the start time and
 * the length; the call button dials the client through the phone's dialer, and 结束咨询 finishes the
 * order (request code 2) and closes the page.
 */
public class PhoneActivity extends MBaseNoBarActivity {
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;
    @BindView(R.id.tv_call_timestrt)
    TextView tvTimestart;
    @BindView(R.id.tv_call_usercontent)
    TextView tvUsercontent;
    @BindView(R.id.tv_call_time)
    TextView tvTime;
    @BindView(R.id.tv_call_lawcontent)
    TextView tvLawcontent;
    @BindView(R.id.tv_call_start)
    TextView tvTipStart;
    @BindView(R.id.btn_call_start)
    AppCompatImageView btnStart;
    @BindView(R.id.tv_call_starttip)
    TextView tvStarttip;
    @BindView(R.id.tv_call_over)
    TextView tvTipOver;
    @BindView(R.id.iv_call_lawyerhead)
    AppCompatImageView ivLawyerhead;

    private String orderId;
    private OrderBean orderBean;

    public static void start(Activity context, String orderId) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        new TitleBar(this).setLeftIco(0);
        tvMidTxt.setText("电话咨询");
        orderId = getIntent().getStringExtra("orderId");
        HttpClientProxy.getInstance().get(this, "https://api.example/lawyer/orders/" + orderId, this, 1, false);
    }

    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        super.onHttpOk(url, object, RequestCode);
        if (RequestCode == 1 && MResultUtil.isSuccess(object)) {
            orderBean = OrderBean.jsonToBean(MResultUtil.getValueJSONObj(object));
            if (orderBean != null) {
                MTextViewUtil.setText(tvUsercontent, orderBean.getSupplementInfo());
                MTextViewUtil.setText(tvLawcontent, orderBean.getDomain());
                MTextViewUtil.setText(tvTimestart, "开始时间：" + DateUtil.toDisplayTime(orderBean.getGmtHand()));
                MTextViewUtil.setText(tvTime, "咨询时长：" + orderBean.getTime() + "分钟");
                MTextViewUtil.setText(tvStarttip, "用户电话 " + MHideNumberUtil.getHideNumber(orderBean.getMobile(), 3, 4));
            }
        }
        if (RequestCode == 2 && MResultUtil.isSuccess(object)) {
            ToastUtil.showToast("咨询已结束");
            finish();
        }
    }

    @OnClick({R.id.btn_call_start, R.id.tv_call_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call_start:
                // 拨打用户电话
                if (orderBean != null && !TextUtils.isEmpty(orderBean.getMobile())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.getMobile())));
                }
                break;
            case R.id.tv_call_over:
                // 结束咨询
                HttpClientProxy.getInstance().patch(this, "https://api.example/lawyer/orders/" + orderId + "/finished", this, 2, null, true);
                break;
        }
    }
}
