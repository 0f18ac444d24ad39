/*
 * Fragment base that shows home-as-up with a title in the toolbar and has an empty initView hook.
 */
package com.dorrivik.talrirel.basicres.base.fragment;

import android.view.View;

import com.dorrivik.talrirel.basicres.widget.toolbar.ToolBarOption;

public abstract class CommonFragment extends MFragment {
    public void initView(View ui){}

    @Override
    public ToolBarOption getToolBarOption(ToolBarOption old) {
        return ToolBarOption.showHomeAsUpAndTitle;
    }
}
