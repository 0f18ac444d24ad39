package com.dorrivik.greatlawyer.law.Auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.greatlawyer.law.R;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target, View source) {
    this.target = target;

    // Throws if the layout has no iv_matching_animal view, so a missing id shows up when binding.
    target.ivMatchingAnimal = Utils.findRequiredViewAsType(source, R.id.iv_matching_animal, "field 'ivMatchingAnimal'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMatchingAnimal = null;
  }
}
