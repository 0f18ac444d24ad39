/*
 * Dialog assembled in code by its Builder: a window with no title and a spinner and a message side
 * by side in a padded horizontal row.
 */
package com.talrirel.common.veriface.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示，不可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // requestWindowFeature must be called before setContentView, so the title is removed
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 20 dp converted to pixels by density, e.g. 60 px at density 3.0; the cast truncates
            // any fraction.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView tvMessage = new TextView(context);
            tvMessage.setPadding(padding, 0, 0, 0);
            tvMessage.setText(message);
            layout.addView(tvMessage);
            dialog.setContentView(layout);
            // The back key does not close it, so the caller must dismiss it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
