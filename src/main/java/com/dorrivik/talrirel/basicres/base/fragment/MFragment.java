package com.dorrivik.talrirel.basicres.base.fragment;

import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarOption;

/**
 * 带Toolbar选项的Fragment基类
 */
public abstract class MFragment extends BaseFragment {

    /**
     * old为调用方给的默认选项
     */
    public abstract ToolBarOption getToolBarOption(ToolBarOption old);
}
