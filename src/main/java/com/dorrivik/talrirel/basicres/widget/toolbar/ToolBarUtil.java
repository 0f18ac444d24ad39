/*
 * Applies a ToolBarOption to the support action bar of the activity that a ToolBarOpt supplies,
 * and updates the custom title TextView found in that activity's layout. initToolbar asks the
 * ToolBarOpt which option to use, then runs the background, title and custom-view steps in that
 * order. The setCustomTitle overloads can also be called on their own later to change just the
 * title. initToolbar needs the activity's support action bar to exist, as it calls it directly.
 */
package com.dorrivik.talrirel.basicres.widget.toolbar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basicres.R;

/**
 * Toolbar 设置的工具类
 */
public class ToolBarUtil {

    /**
     * 初始化ToolbarXml的定制代码
     * @param defaultOption 默认选项
     * @param opt Toolbar 设置接口
     */
    public static void initToolbar(ToolBarOption defaultOption, ToolBarOpt opt){

        ToolBarOption optionTemp = opt.getToolBarOption(defaultOption);
        ActionBar supportActionBar = opt.getToobarBindAc().getSupportActionBar();

        // Elevation and the built-in title are reset for every option, including null and
        // doNothing ones; a title is shown only through the custom TextView.
        supportActionBar.setElevation(0);//阴影高度
        supportActionBar.setDisplayShowTitleEnabled(false);

        if(null != optionTemp){
            if (!optionTemp.doNothing) {
                supportActionBar.setHomeAsUpIndicator(optionTemp.homeAsUpIndicator);
                supportActionBar.setDisplayHomeAsUpEnabled(optionTemp.displayHomeAsUpEnabled);

                // background
                initBackground(optionTemp, supportActionBar);

                // custom Title
                initCustomTitle(optionTemp, opt);

                // custom view
                initCustomView(optionTemp, opt, supportActionBar);
            }
        }else{
            // no option: just set the default homeAsUpIndicator
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic6_toolbar_back);
        }
    }

    private static void initBackground(ToolBarOption optionTemp,
            ActionBar supportActionBar) {
        // bgColor holds a drawable resource id, not a colour. 0, left by the one- and two-argument
        // constructors, and -1, set by the three-argument one, both fall back to white.
        if(optionTemp.bgColor != 0 && optionTemp.bgColor != -1){
            supportActionBar.setBackgroundDrawable(MAppManager.getApplication().getResources().getDrawable(optionTemp.bgColor));
        }else{
            supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    public static void initCustomView(ToolBarOption optionTemp, ToolBarOpt opt,
                                      ActionBar supportActionBar) {
        boolean toolbarCustomView = optionTemp.customView;
        // Custom display is turned off explicitly when customView is false, and
        // addCustomToolbarOnAttach runs only when it is true.
        supportActionBar.setDisplayShowCustomEnabled(toolbarCustomView);
        if(toolbarCustomView){
            opt.addCustomToolbarOnAttach(supportActionBar);
        }
    }


    private static void initCustomTitle(ToolBarOption optionTemp,
                                        ToolBarOpt opt) {
        setCustomTitle(opt.getToobarBindAc(), opt.getToobarCustomTitle(), optionTemp.showCustomTitle);
    }

    /**
     * 设置自定义标题,showCustomTitle为false时隐藏标题
     * @param ac
     * @param titleStr
     * @param showCustomTitle
     */
    public static void setCustomTitle(AppCompatActivity ac, String titleStr, boolean showCustomTitle) {
        // A non-empty title is set and shown first, then showCustomTitle false hides the view
        // again, so false hides even a title just set. With true and an empty title, the view
        // keeps its current text and visibility.
        TextView titleTextView = (TextView) ac.findViewById(R.id.lx_mytoolbar_title);

        if(!TextUtils.isEmpty(titleStr)) {
            titleTextView.setText(titleStr);
            if(titleTextView.getVisibility() == View.GONE)
                titleTextView.setVisibility(View.VISIBLE);
        }
        if(!showCustomTitle) {
            if(titleTextView.getVisibility() == View.VISIBLE)
                titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource id; unlike the other overloads it always sets the text and shows the
     * view.
     */
    public static void setCustomTitle(AppCompatActivity ac, int titleStr) {
        TextView titleTextView = (TextView) ac.findViewById(R.id.lx_mytoolbar_title);
        titleTextView.setText(titleStr);
        if(titleTextView.getVisibility() == View.GONE)
            titleTextView.setVisibility(View.VISIBLE);
    }

    public static void setCustomTitle(AppCompatActivity ac, String titleStr){
        TextView titleTextView = (TextView) ac.findViewById(R.id.lx_mytoolbar_title);
        if(!TextUtils.isEmpty(titleStr)) {
            titleTextView.setText(titleStr);
            if(titleTextView.getVisibility() == View.GONE)
                titleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取Toolbar视图,ac为空时返回Null
     */
    public static View getActionbarView(AppCompatActivity ac){
        // Looks up lx_toolbar in the activity's layout; the result is null if the layout has no
        // such view.
        return null == ac ? null : ac.findViewById(R.id.lx_toolbar);
    }

}
