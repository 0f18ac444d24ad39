/*
 * Checks two helpers at xhdpi density. MViewUtil.width and height with two arguments take the size
 * in dp, and OptionMenuUtil.add applies the show-as-action flag it is given.
 */
package com.dorrivik.talrirel.basiclib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.talrirel.basicres.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ViewAndMenuUtilTest {

    @Test
    public void twoArgumentSizesAreDp() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        // Layout params are set first so the helpers have an object to size and the test has one
        // to read.
        MViewUtil.width(view, 30);
        MViewUtil.height(view, 40);
        // xhdpi has a density of 2, so 30 dp and 40 dp become 60 and 80 px.
        assertEquals(60, view.getLayoutParams().width);
        assertEquals(80, view.getLayoutParams().height);
    }

    @Test
    public void menuItemShowsAsActionWhenAsked() {
        MenuBuilder menu = new MenuBuilder(RuntimeEnvironment.getApplication());
        MenuItemImpl item = (MenuItemImpl) OptionMenuUtil.add(menu, 0, 1, MenuItem.SHOW_AS_ACTION_ALWAYS, R.string.basic_waiting);
        // MenuItemImpl.requiresActionButton is true only when the always-show flag is set.
        assertTrue(item.requiresActionButton());
    }
}
