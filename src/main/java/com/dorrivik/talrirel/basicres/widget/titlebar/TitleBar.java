/*
 * Looks up the views of a title bar already inflated in an activity's layout and exposes chained
 * setters for its background, middle title, left and right text, icons and click areas. Every view
 * is found once in the constructor, so the activity's content must be set before a TitleBar is
 * built, and each setter returns this. Text setters ignore null or empty strings, leaving the
 * previous text and visibility. Icon setters show the icon only for a positive resource id and use
 * GONE otherwise.
 */
package com.dorrivik.talrirel.basicres.widget.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.talrirel.basicres.R;

/**
 * TitleBar 设置类
 */
public class TitleBar {

    private View titleView;
    private RelativeLayout rl_title_bar;
    private LinearLayout ll_title_bar;
    private TextView tv_title_middle;
    private TextView tv_left_txt;
    private TextView tv_right_txt;
    private AppCompatImageView iv_left_icon;
    private AppCompatImageView iv_right_icon;
    private LinearLayout ll_left_btn;
    private LinearLayout ll_right_btn;

    public TitleBar(Activity context) {
        // findViewById on a view returns the view itself when its id matches, so rl_title_bar
        // below is the same view as titleView. The other lookups search inside it, except
        // ll_title_bar, which is searched in the whole activity.
        titleView = context.findViewById(R.id.rl_title_bar);
        rl_title_bar = (RelativeLayout) titleView.findViewById(R.id.rl_title_bar);
        ll_title_bar = (LinearLayout) context.findViewById(R.id.ll_title_bar);
        tv_title_middle = (TextView) titleView.findViewById(R.id.tv_mid_txt);
        tv_left_txt = (TextView) titleView.findViewById(R.id.tv_left_txt);
        tv_right_txt = (TextView) titleView.findViewById(R.id.tv_right_txt);
        iv_left_icon = (AppCompatImageView) titleView.findViewById(R.id.iv_left_ic);
        iv_right_icon = (AppCompatImageView) titleView.findViewById(R.id.iv_right_ic);
        ll_left_btn = (LinearLayout) titleView.findViewById(R.id.ll_left_btn);
        ll_right_btn = (LinearLayout) titleView.findViewById(R.id.ll_right_btn);
    }

    /**
     * 标题栏颜色
     */
    public TitleBar setTitleBarColor(int color) {
        rl_title_bar.setBackgroundColor(color);
        return this;
    }

    /**
     * 背景图片
     */
    public TitleBar setTitleBarBackground(Drawable drawable) {
        rl_title_bar.setBackground(drawable);
        return this;
    }

    /**
     * Title 标题
     */
    public TitleBar setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            tv_title_middle.setVisibility(View.VISIBLE);
            tv_title_middle.setText(titleText);
        }
        return this;
    }

    public TitleBar setTitleTextColor() {
        // Takes no colour: it always makes the middle title visible and white.
        tv_title_middle.setVisibility(View.VISIBLE);
        tv_title_middle.setTextColor(Color.WHITE);
        return this;
    }

    /**
     * 右侧标题
     */
    public TitleBar setRightTitle(String rightTitle) {
        if (!TextUtils.isEmpty(rightTitle)) {
            tv_right_txt.setVisibility(View.VISIBLE);
            tv_right_txt.setText(rightTitle);
        }
        return this;
    }

    /**
     * 左侧标题
     */
    public TitleBar setLeftTitle(String leftTitle) {
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_left_txt.setVisibility(View.VISIBLE);
            tv_left_txt.setText(leftTitle);
        }
        return this;
    }

    /**
     * Title Left Ico
     */
    public TitleBar setLeftIco(int resId) {
        // GONE frees the icon's space; setImageResource still runs with the given id, so resId 0
        // both hides the icon and sets no image.
        iv_left_icon.setVisibility((resId > 0) ? View.VISIBLE : View.GONE);
        iv_left_icon.setImageResource(resId);
        return this;
    }

    /**
     * Title Right Ico
     */
    public TitleBar setRightIco(int resId) {
        iv_right_icon.setVisibility((resId > 0) ? View.VISIBLE : View.GONE);
        iv_right_icon.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftTitleAndIcon(String leftTitle,int resId){
        // Combines the rules of setLeftIco and setLeftTitle: the icon follows resId even when the
        // empty title is ignored.
        iv_left_icon.setVisibility((resId > 0) ? View.VISIBLE : View.GONE);
        iv_left_icon.setImageResource(resId);
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_left_txt.setVisibility(View.VISIBLE);
            tv_left_txt.setText(leftTitle);
        }
        return this;
    }

    public TitleBar setRightTitleAndIcon(String rightTitle, int resId) {
        iv_right_icon.setVisibility((resId > 0) ? View.VISIBLE : View.GONE);
        iv_right_icon.setImageResource(resId);
        if (!TextUtils.isEmpty(rightTitle)) {
            tv_right_txt.setVisibility(View.VISIBLE);
            tv_right_txt.setText(rightTitle);
        }
        return this;
    }

    public TitleBar setLeftTitleColor(int titleColor) {
        tv_left_txt.setTextColor(titleColor);
        return this;
    }

    public TitleBar setRightTitleColor(int titleColor) {
        tv_right_txt.setTextColor(titleColor);
        return this;
    }

    public TitleBar setLeftTitleSize(float size) {
        tv_left_txt.setTextSize(size);
        return this;
    }

    public TitleBar setRightTitleSize(float size) {
        tv_right_txt.setTextSize(size);
        return this;
    }

    /**
     * set left icon listening
     */
    public TitleBar setLeftIcoListening(View.OnClickListener listener) {
        // The listener goes on the ll_left_btn container, not on iv_left_icon, so the tappable
        // area is that container's bounds.
        ll_left_btn.setOnClickListener(listener);
        return this;
    }

    /**
     * set right icon listening
     */
    public TitleBar setRightIcoListening(View.OnClickListener listener) {
        // As on the left, the click target is the ll_right_btn container, not the icon view.
        ll_right_btn.setOnClickListener(listener);
        return this;
    }


}
