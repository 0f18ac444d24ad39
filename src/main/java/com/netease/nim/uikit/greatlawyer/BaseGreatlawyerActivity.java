/*
 * Base chat screen. Subclasses supply the layout id, the title bar setup and the message fragment,
 * and onCreate reads the order details from the launch intent and then places the fragment in its
 * container.
 */
package com.netease.nim.uikit.greatlawyer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;

/**
 * 律师聊天页的基类：布局、标题栏、消息列表fragment，以及订单的会话参数
 */
public abstract class BaseGreatlawyerActivity extends AppCompatActivity {

    /**
     * 群id
     */
    protected String sessionId;
    protected String orderId;
    /**
     * 订单开始时间（yyyy-MM-dd HH:mm:ss）
     */
    protected String orderStartTime;
    /**
     * 咨询时长（分钟）
     */
    protected int orderDuration;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initTitleBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Runs before parseIntent, so subclass title setup still sees null session and order
        // fields and a zero duration.
        initTitleBar();
        parseIntent();

        MessageFragment messageFragment = fragment();
        // replace swaps out whatever fragment is in the container, and commitAllowingStateLoss
        // lets the commit go through even after state has been saved, in which case the change may
        // be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    private void parseIntent() {
        // The group id arrives under the "account" key; a missing duration defaults to 0 minutes.
        sessionId = getIntent().getStringExtra("account");
        orderId = getIntent().getStringExtra("order_id");
        orderStartTime = getIntent().getStringExtra("order_start");
        orderDuration = getIntent().getIntExtra("order_duration", 0);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }
}
