package com.dorrivik.greatlawyer.law.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.greatlawyer.law.R;

/**
 * Binds the back button and title of an OrderListOutActivity; unbind() must be called once, and a
 * second call throws.
 */
public class OrderListOutActivity_ViewBinding implements Unbinder {
    private OrderListOutActivity target;

    private View llLeftBtnView;

    @UiThread
    public OrderListOutActivity_ViewBinding(OrderListOutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListOutActivity_ViewBinding(final OrderListOutActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click, so the view is found first and then
        // cast.
        view = Utils.findRequiredView(source, R.id.ll_left_btn, "field 'llLeftBtn' and method 'onClick'");
        // castView throws if the view under this id is not a LinearLayout.
        target.llLeftBtn = Utils.castView(view, R.id.ll_left_btn, "field 'llLeftBtn'", LinearLayout.class);
        // Kept so unbind() can clear the listener even after the activity field is nulled.
        llLeftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMidTxt = Utils.findRequiredViewAsType(source, R.id.tv_mid_txt, "field 'tvMidTxt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderListOutActivity target = this.target;
        // A second unbind throws rather than clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLeftBtn = null;
        target.tvMidTxt = null;

        // Detaching the listener releases the listener's hold on the activity.
        llLeftBtnView.setOnClickListener(null);
        llLeftBtnView = null;
    }
}
