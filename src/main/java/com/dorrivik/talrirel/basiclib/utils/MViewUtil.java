/*
 * Null-tolerant View helpers for layout size, visibility and click listeners. size edits the
 * view's current LayoutParams in place and sets them back so that the change is applied.
 */
package com.dorrivik.talrirel.basiclib.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.talrirel.basiclib.app.MAppManager;

public class MViewUtil {

    /**
     * The two-argument width and height always treat the value as dip. This overload lets the
     * caller pass raw pixels by setting dip to false.
     */
    public static void width(View view, int width, boolean dip) {
        size(view, true, width, dip);
    }

    public static void width(View view, int dip) {
        size(view, true, dip, true);
    }

    public static void height(View view, int dip) {
        size(view, false, dip, true);
    }

    public static void size(View view, boolean width, int n, boolean dip) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        Context context = MAppManager.getApplication();
        // Only positive values go through MScreenUtils.dip2pixel. Zero and negative values, such
        // as MATCH_PARENT (-1) and WRAP_CONTENT (-2), are stored as given.
        if (n > 0 && dip) {
            n = MScreenUtils.dip2pixel(context, n);
        }
        if (width) {
            lp.width = n;
        } else {
            lp.height = n;
        }
        view.setLayoutParams(lp);
    }

    public static void visible(View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
    }

    public static void gone(View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.GONE);
    }

    public static void invisible(View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.INVISIBLE);
    }

    public static void click(View v, View.OnClickListener ls) {
        // A null listener is skipped, so this cannot be used to clear an existing listener.
        if (v == null || ls == null) {
            return;
        }
        v.setOnClickListener(ls);
    }
}
