// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served here: the members the app
// calls, handing the pull gesture and the spinner on to the support library's SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // The inherited SwipeRefreshLayout.OnRefreshListener hides an import of the same simple name.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * SwipeRefreshLayout follows the finger (itself or through the list's nested scrolling) and shows
     * the spinner; a pull that ends past its trigger point turns it to refreshing, and the app's
     * listener is called right then.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing()) {
            notifyRefresh();
        }
        return handled;
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh(int delayed) {
        // Unlike the library, which first animates its header down, this only shows the spinner
        // and calls the listener once the delay has passed.
        return postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                notifyRefresh();
            }
        }, delayed);
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /** There is no load-more footer: nothing is loading to finish. */
    @Override
    public RefreshLayout finishLoadmore() {
        return this;
    }

    /** There is no load-more footer to switch. */
    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        return this;
    }
}
