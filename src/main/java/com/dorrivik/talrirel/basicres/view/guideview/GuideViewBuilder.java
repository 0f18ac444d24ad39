/*
 * Chains setup of one GuideView: each addGuidePoint forwards to it and returns the builder, and
 * build returns that same overlay, which still needs show to appear.
 */
package com.dorrivik.talrirel.basicres.view.guideview;

import android.app.Activity;
import android.view.View;

/**
 * Guide View Builder
 */
public class GuideViewBuilder {
    GuideView view;

    public GuideViewBuilder(Activity ac) {
        view = new GuideView(ac);
    }

    public GuideView build() {
        return view;
    }

    public GuideViewBuilder addGuidePoint(View target,int image,int imageViewId,String text,int[] verbs){
        view.addGuidePoint(target,image,imageViewId,text,verbs);
        return this;
    }
}
