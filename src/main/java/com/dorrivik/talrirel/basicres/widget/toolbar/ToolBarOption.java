/*
 * Holds the flags that ToolBarUtil.initToolbar reads to set up an action bar, with three shared
 * presets built in the static block.
 */
package com.dorrivik.talrirel.basicres.widget.toolbar;

import com.dorrivik.talrirel.basicres.R;

/**
 * Toolbar 的相关属性配置类
 */
public class ToolBarOption{
    /**
     * These presets are public, mutable static instances, so changing a field on one changes it
     * for every caller.
     */
    public static ToolBarOption showHomeAsUpAndTitle;
    public static ToolBarOption onlyCustom;
    public static ToolBarOption doNoting;

    static{
        showHomeAsUpAndTitle = new ToolBarOption(true,true,true);
        onlyCustom =new ToolBarOption(false,false,true);
        // doNoting sets only doNothing, so initToolbar skips the icon, background, title and
        // custom-view steps for it.
        doNoting =new ToolBarOption(true);
    }

    // 返回按钮的图标ID
    public int homeAsUpIndicator = R.drawable.ic6_toolbar_back;

    public boolean doNothing = false;

    public boolean displayHomeAsUpEnabled;
    public boolean showCustomTitle;
    public boolean customView;
    public int bgColor;

    public ToolBarOption(boolean doNothing) {
        this.doNothing = doNothing;
    }

    public ToolBarOption(boolean displayHomeAsUpEnabled, boolean showCustomTitle) {
        this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
        this.showCustomTitle = showCustomTitle;
    }

    /**
     * Passes -1 as bgColor, which initBackground treats like 0: a white background.
     */
    public ToolBarOption(boolean displayHomeAsUpEnabled,boolean showCustomTitle,boolean customView) {
        this(displayHomeAsUpEnabled,showCustomTitle,customView,-1);
    }

    public ToolBarOption(boolean displayHomeAsUpEnabled,boolean showCustomTitle,boolean customView,int resToolbarBgColor) {
        this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
        this.showCustomTitle = showCustomTitle;
        this.customView = customView;
        this.bgColor = resToolbarBgColor;
    }
}
