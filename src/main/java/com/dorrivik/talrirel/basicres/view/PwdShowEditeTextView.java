/*
 * Horizontal layout of an EditText built from this view's own XML attributes and a checkbox after
 * it. The layout listens to its own checkbox and switches the field between masked and plain
 * password text as it is ticked. The background comes from the cleanableEditeTextAttr styleable.
 */
package com.dorrivik.talrirel.basicres.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrivik.talrirel.basicres.R;

/**
 * 可切换密码显示的输入框
 */
public class PwdShowEditeTextView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    EditText mEditText;
    CheckBox mCheckBox;

    /**
     * This constructor skips init, so no field or checkbox exists and getEditText returns null.
     */
    public PwdShowEditeTextView(Context context) {
        super(context);
    }

    public PwdShowEditeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PwdShowEditeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public PwdShowEditeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Weight 1 gives the field the width left after the checkbox.
        lp.weight = 1;
        addView(mEditText, lp);
        mCheckBox = getCheckbox(context);
        LayoutParams lp2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        addView(mCheckBox, lp2);
        setBg(context, attrs);
        mCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * The checkbox's look comes from a drawable selector in place of the default button.
     */
    public CheckBox getCheckbox(Context context) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setButtonDrawable(R.drawable.ic_b_pwd_show_checkbox_selector);
        return checkBox;
    }

    /**
     * Without the bg attribute resId is 0, and setBackgroundResource(0) removes the background.
     */
    public void setBg(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cleanableEditeTextAttr);
        int resId = typedArray.getResourceId(R.styleable.cleanableEditeTextAttr_cleanableEditeTextAttr_bg, 0);
        setBackgroundResource(resId);
        typedArray.recycle();
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Visible text needs the text class plus the visible-password variation; the caret
            // moves to the end because changing the input type resets the selection.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mEditText.setSelection(mEditText.getText().length());
        } else {
            // The checkbox starts unchecked and this listener fires only on a change, so the
            // field's first input type is whatever its XML attributes set, not necessarily this
            // masked one.
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
