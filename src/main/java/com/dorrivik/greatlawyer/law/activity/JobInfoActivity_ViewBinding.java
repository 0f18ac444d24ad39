package com.dorrivik.greatlawyer.law.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.greatlawyer.law.R;

public class JobInfoActivity_ViewBinding implements Unbinder {
  private JobInfoActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131296551;

  @UiThread
  public JobInfoActivity_ViewBinding(JobInfoActivity target) {
    // With no view given, it binds against the window's decor view, so setContentView must already
    // have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobInfoActivity_ViewBinding(final JobInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks the id or the view has a different type.
    target.tvMidTxt = Utils.findRequiredViewAsType(source, R.id.tv_mid_txt, "field 'tvMidTxt'", TextView.class);
    target.tvFirm = Utils.findRequiredViewAsType(source, R.id.tv_firm, "field 'tvFirm'", TextView.class);
    target.tvProdId = Utils.findRequiredViewAsType(source, R.id.tv_prodId, "field 'tvProdId'", TextView.class);
    target.tvProfAge = Utils.findRequiredViewAsType(source, R.id.tv_profAge, "field 'tvProfAge'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_btn, "method 'onClick'");
    view2131296551 = view;
    // The debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobInfoActivity target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMidTxt = null;
    target.tvFirm = null;
    target.tvProdId = null;
    target.tvProfAge = null;
    target.tvOffice = null;
    target.tvPosition = null;

    // Removing the listener also releases the activity, which the anonymous listener holds a
    // reference to.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
  }
}
