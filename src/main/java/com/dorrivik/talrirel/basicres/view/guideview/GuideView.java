/*
 * Shows a full-window mask over an activity, with guide images and tip text placed next to target
 * views, and closes on the first touch. GuideViewBuilder creates it and forwards each guide point.
 * Each point's views are built later, in a runnable posted to the target. show attaches the mask
 * to the activity's decor view and onTouch detaches it, after which show can attach it again.
 */
package com.dorrivik.talrirel.basicres.view.guideview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.talrirel.basicres.R;

/**
 * Guide View
 */
public class GuideView extends RelativeLayout implements View.OnTouchListener {

    public GuideView(Context context) {
        super(context);
        init();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuideView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * All constructors run this; registering itself as touch listener is what lets onTouch close
     * the overlay.
     */
    public void init() {
        this.setBackgroundColor(getResources().getColor(R.color.mask));// 设置背景颜色
        this.setOnTouchListener(this);// 设置触摸屏幕关闭View
        this.addView(new View(getContext()));
        this.setContentDescription("com.talrirel.tool.guide.GuideView");
    }


    public void show(Activity ac) {
        ViewGroup vp = (ViewGroup) ((Activity) getContext()).getWindow()
                .getDecorView();
        // addView throws for a view that already has a parent, so calling show while the overlay
        // is visible does nothing.
        if (getParent() == null) {
            vp.addView(this);
        }
    }


    public boolean onTouch(View v, MotionEvent event) {

        ViewGroup vp = (ViewGroup) ((Activity) getContext()).getWindow()
                .getDecorView();
        // Any touch, starting with the first ACTION_DOWN, removes the overlay from the same decor
        // view that show used.
        vp.removeView(this);
        // Returning true consumes the touch, so it does not reach the content below.
        return true;
    }


    // 添加指引
    protected void addGuidePoint(final View target, final int image, final int imageViewId, final String tip, final int[] verbs) {
        // A null target adds nothing; posting defers the work so the target's location and height
        // come from layout rather than from an unmeasured view.
        if (target != null) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    // 添加 ImageView
                    ImageView imageView = new ImageView(getContext());
                    imageView.setId(imageViewId);
                    imageView.setImageDrawable(getResources().getDrawable(image));
                    // 图片放在目标控件左侧、垂直中线以下
                    int[] xy = new int[2];
                    target.getLocationInWindow(xy);
                    int x = xy[0];
                    int y = xy[1];
                    int halfHeight = target.getHeight() / 2;
                    Log.d("GuideView", "xx:yy " + x + ":" + y);
                    // The image is 100 px wide, with its left edge at the target's window x and
                    // its top at the target's vertical middle; a target at (40, 300) that is 80
                    // tall gives leftMargin 40 and topMargin 340.
                    android.widget.RelativeLayout.LayoutParams rl = new android.widget.RelativeLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
                    rl.leftMargin = x;
                    rl.topMargin = y + halfHeight;

                    GuideView.this.addView(imageView, rl);


                    // 添加 TextView
                    TextView guideTip = new TextView(getContext());
                    guideTip.setText(tip);
                    guideTip.setTextColor(getResources().getColor(android.R.color.white));

                    android.widget.RelativeLayout.LayoutParams rl2 = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Each verb is a RelativeLayout rule anchored on imageViewId, so the tip is
                    // placed relative to the image just added; with no verbs the tip sits at the
                    // top-left.
                    if (verbs.length > 0) {
                        for (int verb : verbs) {
                            rl2.addRule(verb, imageViewId);
                        }
                    }


                    guideTip.setLayoutParams(rl2);

                    GuideView.this.addView(guideTip);

                }

            });
        }
    }

}
