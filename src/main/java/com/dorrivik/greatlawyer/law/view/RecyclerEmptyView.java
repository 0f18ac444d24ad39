package com.dorrivik.greatlawyer.law.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.R;

/**
 * 列表为空时显示的视图: an icon, a notice and an optional second line, from the given layout
 * (iv_empty_icon, tv_empty_notice, tv_empty_sub).
 */
public class RecyclerEmptyView extends FrameLayout {

    public RecyclerEmptyView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    /**
     * A null sub line is hidden.
     */
    public void setMNoticeAndIcon(String notice, String sub, int icon) {
        ((ImageView) findViewById(R.id.iv_empty_icon)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_empty_notice)).setText(notice);
        TextView tvSub = (TextView) findViewById(R.id.tv_empty_sub);
        tvSub.setText(sub);
        tvSub.setVisibility(sub == null ? View.GONE : View.VISIBLE);
    }
}
