/*
 * Horizontal layout holding an autocomplete field built from this view's own XML attributes, with
 * a clear icon after it. The icon shows only while the field has text, and clicking it empties the
 * field. The inner adapter offers a fixed list of email suffixes: its filter keeps the suffixes
 * that start with what follows the typed at-sign, and each item it returns joins the typed name to
 * a suffix, so the dropdown rows and the picked value are whole addresses.
 */
package com.dorrivik.talrirel.basicres.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrivik.talrirel.basicres.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 带清理按钮的输入框
 */
public class CleanAutoCompleteTextView extends LinearLayout {
    AutoCompleteTextView mEditText;
    ImageView cleanIcon;

    /**
     * Reads the icon drawable from the cleanableEditeTextAttr styleable; without that attribute
     * the ImageView stays empty. The typed array is recycled before returning.
     */
    public ImageView getImageSrc(Context context, AttributeSet attrs) {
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
     * This constructor skips init, so no child views exist and getEditText returns null.
     */
    public CleanAutoCompleteTextView(Context context) {
        super(context);
    }

    public CleanAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CleanAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CleanAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The inner field gets every XML attribute given to this layout.
        mEditText = new AutoCompleteTextView(context, attrs);
        AutoAdapter adapter = new AutoAdapter(context, android.R.layout.simple_dropdown_item_1line, EMAIL_SUFFIXES, mEditText);
        mEditText.setAdapter(adapter);
        // With notify-on-change on, clear and addAll in the filter's publishResults each tell the
        // dropdown to refresh.
        adapter.setNotifyOnChange(true);
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        // Weight 1 lets the field take the width left over after the icon.
        lp.weight = 1;
        addView(mEditText, lp);
        cleanIcon = getImageSrc(context, attrs);
        cleanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText(null);
            }
        });
        LayoutParams lp2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );

        // INVISIBLE rather than GONE keeps the icon's space, so the field's width does not jump
        // when the icon appears.
        cleanIcon.setVisibility(INVISIBLE);
        addView(cleanIcon, lp2);
        // On focus loss the icon hides even if text remains; on focus gain it shows only for
        // non-empty text.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEditText.getText())) {
                    cleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cleanIcon.setVisibility(View.INVISIBLE);
                }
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
                // Runs after every edit, including the clear from the icon, so emptying the field
                // by either path hides the icon.
                if (TextUtils.isEmpty(s)) {
                    cleanIcon.setVisibility(View.INVISIBLE);
                } else {
                    cleanIcon.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    public AutoCompleteTextView getEditText() {
        return mEditText;
    }


    private static final String[] EMAIL_SUFFIXES = new String[]{
            "@163.com", "@qq.com", "@126.com", "@company.example"
    };

    public class AutoAdapter extends ArrayAdapter<String> {
        EditText tx;

        public AutoAdapter(Context context, int resource) {
            super(context, resource);
        }

        public AutoAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
        }

        public AutoAdapter(Context context, int resource, String[] objects, EditText tx) {
            // The array is copied into an ArrayList because ArrayAdapter keeps an array as a
            // fixed-size Arrays.asList list, on which clear and addAll in publishResults would
            // throw.
            super(context, resource, new ArrayList<>(Arrays.asList(objects)));
            this.tx = tx;
        }

        public AutoAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public AutoAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        public AutoAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Nullable
        @Override
        public String getItem(int position) {
            String temp = super.getItem(position);
            String s = "";
            // Only the constructor taking an EditText sets tx; other constructors yield the bare
            // suffix. The typed name is kept up to its at-sign, which the suffix brings.
            if (tx != null) {
                s = tx.getText().toString();
                if (s.contains("@")) {
                    s = s.substring(0, s.indexOf('@'));
                }
            }
            return s + temp;
        }

        /**
         * Offers the suffixes that go on from what was typed after the at-sign, or all of them
         * before one is typed.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String typed = constraint == null ? "" : constraint.toString();
                    // The at-sign stays in domain so it matches the suffixes' leading at-sign;
                    // with no at-sign domain is empty and every suffix matches. Example: "bob@1"
                    // gives "@1", which keeps "@163.com" and "@126.com".
                    String domain = typed.contains("@") ? typed.substring(typed.indexOf('@')) : "";
                    List<String> list = new ArrayList<>();
                    for (String suffix : EMAIL_SUFFIXES) {
                        if (suffix.startsWith(domain)) {
                            list.add(suffix);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Filter runs performFiltering on a worker thread and this method on the UI
                    // thread, so the adapter's list is only replaced here.
                    clear();
                    addAll((List<String>) results.values);
                }
            };
        }
    }
}
