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
 * Binds the views and the relation button click of a LawyerInfoActivity; unbind() must be called
 * once, and a second call throws.
 */
public class LawyerInfoActivity_ViewBinding implements Unbinder {
    private LawyerInfoActivity target;

    private View btnRelationView;

    @UiThread
    public LawyerInfoActivity_ViewBinding(LawyerInfoActivity target) {
        // With no explicit root, the views are looked up under the activity's window decor view,
        // so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LawyerInfoActivity_ViewBinding(final LawyerInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not the given type; the
        // quoted string only names the field in that error.
        target.tvLawyerName = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_name, "field 'tvLawyerName'", TextView.class);
        target.position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'position'", TextView.class);
        target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tv_work_age, "field 'tvWorkAge'", TextView.class);
        target.tvFromAdd = Utils.findRequiredViewAsType(source, R.id.tv_from_add, "field 'tvFromAdd'", TextView.class);
        target.tvFirm = Utils.findRequiredViewAsType(source, R.id.tv_firm, "field 'tvFirm'", TextView.class);
        target.tvProId = Utils.findRequiredViewAsType(source, R.id.tv_proid, "field 'tvProId'", TextView.class);
        target.tvJobIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_job_introduce, "field 'tvJobIntroduce'", TextView.class);
        target.llList2 = Utils.findRequiredViewAsType(source, R.id.ll_list2, "field 'llList2'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_relation, "method 'onClick'");
        // Kept so unbind() can detach the listener; the button has no field on the activity.
        btnRelationView = view;
        // Debouncing drops a second click that arrives before the first has been handled, so
        // double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LawyerInfoActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLawyerName = null;
        target.position = null;
        target.tvWorkAge = null;
        target.tvFromAdd = null;
        target.tvFirm = null;
        target.tvProId = null;
        target.tvJobIntroduce = null;
        target.llList2 = null;

        // Removing the listener drops the anonymous class's reference to the activity, so a view
        // that outlives it does not keep it alive.
        btnRelationView.setOnClickListener(null);
        btnRelationView = null;
    }
}
