/*
 * Options-menu helpers for fragments. enable makes the fragment take part in the options menu, so
 * its onCreateOptionsMenu is called. The add overloads create titled items with an icon and a
 * show-as-action mode.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

public class OptionMenuUtil {

    /**
     * 可以加载ActionBarMenu
     *
     * @param fragment
     */
    public static void enable(Fragment fragment) {
        fragment.setHasOptionsMenu(true);
    }

    public static void disable(Fragment fragment) {
        fragment.setHasOptionsMenu(false);
    }

    public static void clear(Menu menu) {
        menu.clear();
    }

    /**
     * ActionBar上的菜单
     *
     * @param menu
     * @param groupId
     * @param itemId
     * @param resId
     * @return
     */
    public static MenuItem add(Menu menu, final int icon, final int groupId, final int itemId, final int ShowAsAction, final int resId) {
        // Items are added with order 0. setShowAsActionFlags returns the item, which is what lets
        // this chain return a MenuItem.
        return menu.add(groupId, itemId, 0, resId)
                .setIcon(icon).setShowAsActionFlags(ShowAsAction);
    }

    /**
     * 添加带图标的菜单项
     *
     * @param menu
     * @param titleId
     */
    public static void add(Menu menu, int iconRes, int titleId) {
        // Uses Menu.add(int), so the item gets group and id Menu.NONE and is shown if there is
        // room. Nothing is returned.
        menu.add(titleId).setIcon(iconRes).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static MenuItem add(Menu menu, final int icon, final int itemId, final int ShowAsAction, final int resId) {
        return add(menu, icon, Menu.NONE, itemId, ShowAsAction, resId);
    }

}
