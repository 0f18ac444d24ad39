/*
 * Shows past consultations by hosting an OrderListOutFragment built for completed and losed
 * orders, under the title "历史咨询", with a back button that finishes the screen.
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
import com.dorrivik.greatlawyer.law.bean.OrderQueryState;
import com.dorrivik.greatlawyer.law.fragment.OrderListOutFragment;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

public class OrderListOutActivity extends BaseNoActionbarActivity {
    @BindView(R.id.ll_left_btn)
    LinearLayout llLeftBtn;
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, OrderListOutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_out);
        ButterKnife.bind(this);
        initTitle();

        // Skipped on recreation because the fragment manager restores the fragment itself. Unlike
        // MainActivity, no tag is given, since nothing looks this fragment up later.
        if (savedInstanceState == null) {
            OrderListOutFragment fragment = OrderListOutFragment.getInstance(OrderQueryState.completed,
                    OrderQueryState.losed);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initTitle() {
        tvMidTxt.setText("历史咨询");
    }

    /**
     * The left title button closes only this screen, returning to whichever activity opened it.
     */
    @OnClick(R.id.ll_left_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_btn:
                finish();
                break;
        }
    }
}
