/*
 * Image view that passes each of its three constructors straight to AppCompatImageView and adds no
 * fields or behaviour of its own.
 */
package com.dorrivik.talrirel.basicres.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BaseAppCompatImageView extends AppCompatImageView{
    public BaseAppCompatImageView(Context context) {
        super(context);
    }

    public BaseAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
