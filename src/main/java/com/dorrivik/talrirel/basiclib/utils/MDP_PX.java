/*
 * Converts dip to pixels with the app's display density, rounding half up: 3 dip at density 1.5
 * gives 4.5 + 0.5 = 5.
 */
package com.dorrivik.talrirel.basiclib.utils;

import com.dorrivik.talrirel.basiclib.app.MAppManager;

public class MDP_PX {

    public static int dip2px(float dipValue) {
        final float scale = MAppManager.getApplication().getResources()
                .getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
