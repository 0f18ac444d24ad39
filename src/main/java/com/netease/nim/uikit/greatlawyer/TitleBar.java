/*
 * Wraps the title bar views already inflated in an Activity's layout and exposes chainable setters
 * for title text, side texts, icons, colors, sizes and click handlers. The constructor looks up
 * every view once, so it must run after the Activity's content view is set; each setter then
 * writes straight to a cached view and returns this. Text setters skip null or empty input,
 * leaving the previous text and visibility in place. Icon setters show the icon only for a
 * positive resource id and hide it otherwise.
 */
package com.netease.nim.uikit.greatlawyer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class TitleBar {
    private View titleView;
    private RelativeLayout rl_title_bar;
    private TextView tv_title_middle, tv_left_txt, tv_right_txt;
    private AppCompatImageView iv_left_icon, iv_right_icon;
    private LinearLayout ll_title_bar, ll_left_btn, ll_right_btn;

    public TitleBar(Activity context) {
        // Every later lookup except ll_title_bar searches inside this view.
        titleView = context.findViewById(R.id.rl_title_bar);

        // View.findViewById matches the view itself first, so this returns titleView again rather
        // than a child.
        rl_title_bar = (RelativeLayout) titleView.findViewById(R.id.rl_title_bar);
        // Looked up from the whole activity rather than from titleView.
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
     * 设置标题栏背景
     *
     * @param color
     */
    public TitleBar setTitleBarColor(int color) {
        rl_title_bar.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置标题栏背景
     *
     * @param drawable
     */
    public TitleBar setTitleBarBackground(Drawable drawable) {
        rl_title_bar.setBackground(drawable);
        return this;
    }

    /**
     * 设置标题栏的标题名称
     *
     * @param titleText
     */
    public TitleBar setTitleText(String titleText) {
        // Null or empty text is ignored, so a title cannot be cleared through this method.
        if (!TextUtils.isEmpty(titleText)) {
            tv_title_middle.setVisibility(View.VISIBLE);
            tv_title_middle.setText(titleText);
        }
        return this;
    }

    /**
     * 设置标题名称的颜色
     */
    public TitleBar setTitleTextColor() {
        // Takes no argument: it always makes the title visible and white.
        tv_title_middle.setVisibility(View.VISIBLE);
        tv_title_middle.setTextColor(Color.WHITE);
        return this;
    }

    /**
     * 设置标题右边名称
     *
     * @param rightTxt
     */
    public TitleBar setRightTitle(String rightTxt) {
        if (!TextUtils.isEmpty(rightTxt)) {
            tv_right_txt.setVisibility(View.VISIBLE);
            tv_right_txt.setText(rightTxt);
        }
        return this;
    }

    /**
     * 设置标题左边名称
     *
     * @param leftTitle
     */
    public TitleBar setLeftTitle(String leftTitle) {
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_left_txt.setVisibility(View.VISIBLE);
            tv_left_txt.setText(leftTitle);
        }
        return this;
    }

    /**
     * 设置标题左边ICO
     *
     * @param resID
     */
    public TitleBar setLeftIco(int resID) {
        // A positive id shows the icon; zero or negative hides it, yet setImageResource is still
        // called with that id.
        iv_left_icon.setVisibility(resID > 0 ? View.VISIBLE : View.GONE);
        iv_left_icon.setImageResource(resID);
        return this;
    }

    /**
     * 设置标题右边ICO
     *
     * @param resID
     */
    public TitleBar setRightIco(int resID) {
        iv_right_icon.setVisibility(resID > 0 ? View.VISIBLE : View.GONE);
        iv_right_icon.setImageResource(resID);
        return this;
    }

    /**
     * 设置标题左边名称和ICO
     *
     * @param leftTitle
     * @param resID
     */
    public TitleBar setLeftTitleAndIcon(String leftTitle, int resID) {
        // Icon and text are handled independently: the icon follows the resID rule of setLeftIco,
        // and the text changes only when non-empty.
        iv_left_icon.setVisibility(resID > 0 ? View.VISIBLE : View.GONE);
        iv_left_icon.setImageResource(resID);
        if (!TextUtils.isEmpty(leftTitle)) {
            tv_left_txt.setVisibility(View.VISIBLE);
            tv_left_txt.setText(leftTitle);
        }
        return this;
    }

    /**
     * 设置标题右边名称和ICO
     *
     * @param rightTxt
     * @param resID
     */
    public TitleBar setRightTitleAndIcon(String rightTxt, int resID) {
        // Same rules as setLeftTitleAndIcon, applied to the right side.
        iv_right_icon.setVisibility(resID > 0 ? View.VISIBLE : View.GONE);
        iv_right_icon.setImageResource(resID);
        if (!TextUtils.isEmpty(rightTxt)) {
            tv_right_txt.setVisibility(View.VISIBLE);
            tv_right_txt.setText(rightTxt);
        }
        return this;
    }

    /**
     * 设置标题左边名称颜色
     *
     * @param color
     */
    public TitleBar setLeftTitleColor(int color) {
        // Changes only the color; the text's visibility is left as it is.
        tv_left_txt.setTextColor(color);
        return this;
    }

    /**
     * 设置标题右边名称颜色
     *
     * @param color
     */
    public TitleBar setRightTitleColor(int color) {
        tv_right_txt.setTextColor(color);
        return this;
    }

    /**
     * 设置标题左边名称的大小
     *
     * @param size
     */
    public TitleBar setLeftTitleSize(float size) {
        // size uses the TextView default unit, scaled pixels.
        tv_left_txt.setTextSize(size);
        return this;
    }

    /**
     * 设置标题又边名称的大小
     *
     * @param size
     */
    public TitleBar setRightTitleSize(float size) {
        tv_right_txt.setTextSize(size);
        return this;
    }


    public TitleBar setLeftIcoListening(View.OnClickListener listening) {
        // The listener goes on the whole left button container, so taps on either the icon or its
        // text trigger it.
        ll_left_btn.setOnClickListener(listening);
        return this;
    }

    public TitleBar setRightIcoListening(View.OnClickListener listening) {
        // As with the left side, the whole right container receives the taps.
        ll_right_btn.setOnClickListener(listening);
        return this;
    }

}
