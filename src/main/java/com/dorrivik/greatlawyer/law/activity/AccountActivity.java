/*
 * Wallet screen. It sets the title texts, requests the balance with request code 10 and shows the
 * value's balance field in the money view. The right button opens AccountDetailActivity and the
 * left button closes the screen.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.http.HttpClientProxy;
import com.dorrivik.greatlawyer.law.util.MResultUtil;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

import org.json.JSONObject;

public class AccountActivity extends BaseNoActionbarActivity {

    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;
    @BindView(R.id.tv_right_txt)
    TextView tvRightTxt;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightBtn;
    @BindView(R.id.money)
    TextView money;

    /**
     * Does not finish the caller, so back returns to the previous screen.
     */
    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, AccountActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        tvMidTxt.setText("钱包");
        tvRightTxt.setText("明细");
        requestBalance();
    }

    private void requestBalance() {
        String url = "https://api.example/lawyer/lawyer/getBalance";
        HttpClientProxy.getInstance().get(this, url, this, 10);
    }


    @Override
    public void onHttpOk(String url, JSONObject object, int RequestCode) {
        // The request code is not checked because this screen sends only one request; a failed
        // result leaves the money text unchanged.
        if (MResultUtil.isSuccess(object)) {
            String balance = MResultUtil.getValueJSONObj(object).optString("balance");
            // The balance is shown as the raw string from the server, with no formatting; a
            // missing field becomes an empty string via optString.
            money.setText(balance);
        }
    }

    @OnClick({R.id.ll_left_btn, R.id.ll_right_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_left_btn) {
            finish();
        }

        if (view.getId() == R.id.ll_right_btn) {
            AccountDetailActivity.jumpMainAct(this);
        }
    }


}
