package com.dorrivik.greatlawyer.law.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.view.SlidingTabLayout;

/**
 * Finds the two views in the inflated layout; a missing id makes findRequiredViewAsType throw.
 */
public class OrderListOutFragment_ViewBinding implements Unbinder {
  private OrderListOutFragment target;

  @UiThread
  public OrderListOutFragment_ViewBinding(OrderListOutFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs_order_state, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_order_layout, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListOutFragment target = this.target;
    // A second unbind is rejected, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewpager = null;
  }
}
