package com.dorrivik.greatlawyer.law.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.greatlawyer.law.R;

/**
 * Wires PhoneActivity's views and click handlers from the layout; unbind must run once before the
 * activity is discarded so the views are released.
 */
public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View btnStartView;
  private View tvTipOverView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Binds against the window's decor view, so it must run after setContentView or the required
    // lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    target.tvMidTxt = Utils.findRequiredViewAsType(source, R.id.tv_mid_txt, "field 'tvMidTxt'", TextView.class);
    target.tvTimestart = Utils.findRequiredViewAsType(source, R.id.tv_call_timestrt, "field 'tvTimestart'", TextView.class);
    target.tvUsercontent = Utils.findRequiredViewAsType(source, R.id.tv_call_usercontent, "field 'tvUsercontent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvTime'", TextView.class);
    target.tvLawcontent = Utils.findRequiredViewAsType(source, R.id.tv_call_lawcontent, "field 'tvLawcontent'", TextView.class);
    target.tvTipStart = Utils.findRequiredViewAsType(source, R.id.tv_call_start, "field 'tvTipStart'", TextView.class);
    // The two clickable views are kept in fields only so unbind can detach their listeners later.
    View view;
    // A required view that is missing from the layout throws here and names the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.btn_call_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_call_start, "field 'btnStart'", AppCompatImageView.class);
    btnStartView = view;
    // The debouncing listener drops a rapid second tap, and both views route to the same
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarttip = Utils.findRequiredViewAsType(source, R.id.tv_call_starttip, "field 'tvStarttip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_over, "field 'tvTipOver' and method 'onViewClicked'");
    target.tvTipOver = Utils.castView(view, R.id.tv_call_over, "field 'tvTipOver'", TextView.class);
    tvTipOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLawyerhead = Utils.findRequiredViewAsType(source, R.id.iv_call_lawyerhead, "field 'ivLawyerhead'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneActivity target = this.target;
    // A second unbind call throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the null check above.
    this.target = null;

    target.tvMidTxt = null;
    target.tvTimestart = null;
    target.tvUsercontent = null;
    target.tvTime = null;
    target.tvLawcontent = null;
    target.tvTipStart = null;
    target.btnStart = null;
    target.tvStarttip = null;
    target.tvTipOver = null;
    target.ivLawyerhead = null;

    // Listeners are detached because each anonymous listener holds the activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvTipOverView.setOnClickListener(null);
    tvTipOverView = null;
  }
}
