/*
 * Home screen hosting an order list for waiting and dealing orders, which also forwards pushed
 * orders into that list. jumpPushAct packs an OrderBean under "orderInfo". When the activity
 * receives it in onNewIntent, the bean is read back and handed to the visible OrderListFragment
 * nested inside the tagged OrderListOutFragment, which shows it as a dialog. Back sends the user
 * to the launcher instead of finishing.
 */
package com.dorrivik.greatlawyer.law.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.greatlawyer.law.bean.OrderQueryState;
import com.dorrivik.greatlawyer.law.fragment.OrderListFragment;
import com.dorrivik.greatlawyer.law.fragment.OrderListOutFragment;
import com.dorrivik.talrirel.basiclib.app.MActivityManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;
import com.dorrivik.talrirel.basicres.base.activity.BaseNoActionbarActivity;

public class MainActivity extends BaseNoActionbarActivity {
    @BindView(R.id.ll_left_btn)
    LinearLayout llLeftBtn;
    @BindView(R.id.tv_mid_txt)
    TextView tvMidTxt;
    @BindView(R.id.iv_right_ic)
    AppCompatImageView ivRightIc;
    @BindView(R.id.ll_right_btn)
    LinearLayout llRightIc;

    private static final String TAG = MainActivity.class.getSimpleName();

    public static void jumpMainAct(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the caller may be a non-activity Context.
     */
    public static void jumpPushAct(Context context,OrderBean orderBean){
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderInfo",orderBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Other screens are cleared on arrival, so this activity becomes the base of the app's
        // stack.
        MActivityManager.removeAndfinishAllActivityEx(this);
        ButterKnife.bind(this);
        initTitle();

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would duplicate it. It is tagged with TAG so showFragmentDialog can find it later.
        if (savedInstanceState == null) {
            OrderListOutFragment fragment = OrderListOutFragment.getInstance(OrderQueryState.waiting,OrderQueryState.dealing);//首页显示全部
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the pushed order rather than the
        // launch intent.
        setIntent(intent);
        OrderBean orderbean = getData(intent);

        showFragmentDialog(orderbean);

        Lx.e("UMeng","onNewIntent");
    }

    private OrderBean getData(Intent intent){
        OrderBean orderBean = null;
        if (intent == null){
            return orderBean;
        }

        orderBean = intent.getParcelableExtra("orderInfo");
        return orderBean;
    }

    /**
     * A null bean means the intent was not a push, so nothing is shown.
     */
    private void showFragmentDialog(OrderBean orderBean){
        if (orderBean == null){
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof OrderListOutFragment && fragment.isAdded()){
            // Takes the outer fragment's first child and shows the dialog only if it is an added,
            // visible OrderListFragment. Otherwise the pushed order is dropped without a dialog.
            Fragment listOutFragment = fragment.getChildFragmentManager().getFragments().get(0);
            if (listOutFragment.isAdded() && listOutFragment.isVisible() && listOutFragment instanceof OrderListFragment){
                OrderListFragment orderListFragment = (OrderListFragment)listOutFragment;
                orderListFragment.showPushDialog(orderBean);
            }
        }
    }

    private void initTitle() {
        llLeftBtn.setVisibility(View.INVISIBLE);
        tvMidTxt.setText("接单");
        ivRightIc.setImageResource(R.drawable.ic_head);
        llRightIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterActivity.jumpMainAct(MainActivity.this);
            }
        });
    }

    /**
     * Opens the home screen instead of calling super, so this activity stays alive in the
     * background rather than finishing.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

}
