/*
 * Adds items and submenus to an options Menu and resets the layout params of a custom action bar
 * view. Each resource-id add overload resolves the string and forwards to a CharSequence overload.
 * That overload calls Menu.add and then applies the show-as-action mode through MenuItemCompat.
 * Overloads without a mode use SHOW_AS_ACTION_IF_ROOM.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

public class ActionBarUtil {

    /**
     * When an Activity is passed, the Activity overloads are the more specific match, so Java
     * picks them over the Context ones. Both kinds resolve resId right away, so an unknown id
     * throws Resources.NotFoundException here and no item is added.
     */
    public static MenuItem add(Menu menu, Activity context, int groupId, int itemId, int order, int resId) {
        return add(menu, context, groupId, itemId, order, context.getResources().getString(resId), MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static MenuItem add(Menu menu, Context context, int groupId, int itemId, int order, int resId) {
        return add(menu, context, groupId, itemId, order, context.getResources().getString(resId), MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static MenuItem add(Menu menu, Activity context, int groupId, int itemId, int order, int resId, int showEnum) {
        return add(menu, context, groupId, itemId, order, context.getResources().getString(resId), showEnum);
    }

    public static MenuItem add(Menu menu, Context context, int groupId, int itemId, int order, int resId, int showEnum) {
        return add(menu, context, groupId, itemId, order, context.getResources().getString(resId), showEnum);
    }

    public static MenuItem add(Menu menu, Activity context, int groupId, int itemId, int order, CharSequence title, int showEnum) {
        // The show-as-action mode is set on the item that Menu.add returns, and that same item is
        // returned so the caller can chain further setters on it.
        MenuItem item = menu.add(groupId, itemId, order, title);
        MenuItemCompat.setShowAsAction(item, showEnum);
        return item;
    }

    public static MenuItem add(Menu menu, Context context, int groupId, int itemId, int order, CharSequence title, int showEnum) {
        MenuItem item = menu.add(groupId, itemId, order, title);
        MenuItemCompat.setShowAsAction(item, showEnum);
        return item;
    }

    public static SubMenu addSubMenu(Menu menu, Activity context, int resId) {
        return menu.addSubMenu(resId);
    }

    public static SubMenu addSubMenu(Menu menu, Activity context, String title) {
        return menu.addSubMenu(title);
    }

    /**
     * 设置自定义的view
     * @param customActonBar
     */
    public static void resetCustomViewParams(View customActonBar) {
        // A view that already carries Toolbar.LayoutParams gets new Toolbar.LayoutParams, so a
        // Toolbar parent still receives its own params type. Anything else, including a view with
        // no params yet, gets plain ViewGroup.LayoutParams. Either way the old params are replaced
        // whole, with width matching the parent and height wrapping the content.
        if (customActonBar.getLayoutParams() instanceof Toolbar.LayoutParams) {
            customActonBar.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        } else {
            customActonBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
