/*
 * RecyclerView subclass that only forwards the three standard constructors, including the
 * AttributeSet ones that XML inflation needs; it adds no behavior of its own.
 */
package com.dorrivik.talrirel.basicres.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表;空列表时的占位由BaseRecyclerAdapter.setEmptyView显示
 */
public class RecyclerViewWithEmpty extends RecyclerView {

    public RecyclerViewWithEmpty(Context context) {
        super(context);
    }

    public RecyclerViewWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmpty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
