package com.dorrivik.talrirel.basicres.widget.toolbar;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * ToolBar 设置的相关接口定义
 */
public interface ToolBarOpt {

    AppCompatActivity getToobarBindAc();

    /**
     * defaultOption is the default offered by the caller; returning null makes initToolbar set only
     * the back icon.
     */
    ToolBarOption getToolBarOption(ToolBarOption defaultOption);

    /**
     * Called only when the chosen option has customView set.
     */
    void addCustomToolbarOnAttach(ActionBar support);

    String getToobarCustomTitle();
}
