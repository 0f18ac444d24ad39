/*
 * Horizontal layout that wraps an EditText built from this view's own XML attributes, followed by
 * a clear icon; the icon's drawable and the layout's background both come from the
 * cleanableEditeTextAttr styleable. The icon shows for non-empty text in an enabled field, hides
 * on focus loss, and clicking it empties the field.
 */
package com.dorrivik.talrirel.basicres.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivik.talrirel.basicres.R;

/**
 * 带清理按钮的输入框
 */
public class CleanableEditeTextView extends LinearLayout {
    EditText mEditText;
    ImageView cleanIcon;

    public ImageView getImageSrc(Context context, AttributeSet attrs) {
        // Without the src attribute the icon ImageView is made with no drawable; the typed array
        // is recycled before returning.
        ImageView cleanView = new ImageView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cleanableEditeTextAttr);
        Drawable drawable = typedArray.getDrawable(R.styleable.cleanableEditeTextAttr_cleanableEditeTextAttr_src);
        if (drawable != null) {
            cleanView.setImageDrawable(drawable);
        }
        typedArray.recycle();
        return cleanView;
    }

    /**
     * Without the bg attribute resId is 0, and setBackgroundResource(0) removes the layout's
     * background.
     */
    public void setBg(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cleanableEditeTextAttr);
        int resId = typedArray.getResourceId(R.styleable.cleanableEditeTextAttr_cleanableEditeTextAttr_bg, 0);
        setBackgroundResource(resId);
        typedArray.recycle();
    }

    /**
     * This constructor skips init, so no child views exist and getEditText returns null.
     */
    public CleanableEditeTextView(Context context) {
        super(context);
    }

    public CleanableEditeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CleanableEditeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CleanableEditeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mEditText = new EditText(context, attrs);
        // The inner field takes this container's id from the XML attributes, so its state is
        // saved under an id of its own; the container saves none.
        setSaveEnabled(false);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        lp.weight = 1;
        addView(mEditText, lp);
        cleanIcon = getImageSrc(context, attrs);
        LayoutParams lp2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );

        // INVISIBLE rather than GONE keeps the icon's space, so the field keeps one width whether
        // or not the icon shows.
        cleanIcon.setVisibility(INVISIBLE);
        addView(cleanIcon, lp2);
        setBg(context, attrs);
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon appears on focus gain only when the field is enabled and has text; any
                // focus loss hides it.
                if (hasFocus && !TextUtils.isEmpty(mEditText.getText())&&mEditText.isEnabled()) {
                    cleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cleanIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
            // Enabled state is read once, at construction: a field disabled by its XML attributes
            // gets neither the clear click nor the text watcher, and enabling it later does not
            // add them.
            if (mEditText.isEnabled()){
                cleanIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditText.setText(null);
                    }
                });
                mEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Checking enabled again here hides the icon for text set while the field
                        // is disabled.
                        if (TextUtils.isEmpty(s)||(!mEditText.isEnabled())) {
                            cleanIcon.setVisibility(View.INVISIBLE);
                        } else {
                            cleanIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

    }

    public EditText getEditText() {
        return mEditText;
    }
}
