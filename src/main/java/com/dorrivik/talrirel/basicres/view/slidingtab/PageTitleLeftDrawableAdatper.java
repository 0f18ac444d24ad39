/*
 * Extends FragmentPagerAdapter with one abstract method, which subclasses implement to return a
 * drawable resource id for each page position.
 */
package com.dorrivik.talrirel.basicres.view.slidingtab;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 额外的FragmentPagerAdapter拓展
 *
 */
public abstract class PageTitleLeftDrawableAdatper extends FragmentPagerAdapter{

    public PageTitleLeftDrawableAdatper(FragmentManager fm) {
        super(fm);
    }

    public abstract int getPageTitleLeftDrawableRes(int position);

}
