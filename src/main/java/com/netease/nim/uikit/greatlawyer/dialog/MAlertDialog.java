/*
 * Builds a modal alert dialog from a fixed layout that shows an optional message above either a
 * left/right button pair or one middle button. Callers chain Builder setters to record texts,
 * listeners and cancel flags, then call create(), which inflates the layout, picks the button row
 * from the texts, wires click handlers, sizes the window and applies the cancel flags. Texts and
 * flags are read only inside create(), but the button listeners are read from the Builder each
 * time a button is clicked. dip2px turns dp sizes into pixels for the window size.
 */
package com.netease.nim.uikit.greatlawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class MAlertDialog extends Dialog {

    protected MAlertDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with the AlertDialogStyle theme; the other constructors are
     * protected.
     */
    public MAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the dialog settings until create(); one Builder can call create() more than once, and
     * each call returns a new dialog.
     */
    public static class Builder {
        private String message;
        private String leftText;
        private String rightText;
        private String middleText;
        private Context context;
        /**
         * By default the back key cancels the dialog but a touch outside it does not.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;
        private View.OnClickListener leftOnClickListener;
        private View.OnClickListener rightOnClickListener;
        private View.OnClickListener middleOnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLeftOnClickListener(View.OnClickListener leftOnClickListener) {
            this.leftOnClickListener = leftOnClickListener;
            return this;
        }

        public Builder setRightOnClickListener(View.OnClickListener rightOnClickListener) {
            this.rightOnClickListener = rightOnClickListener;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            isCancelOutside = cancelOutside;
            return this;
        }

        public Builder setMiddleText(String middleText) {
            this.middleText = middleText;
            return this;
        }

        public Builder setMiddleOnClickListener(View.OnClickListener middleOnClickListener) {
            this.middleOnClickListener = middleOnClickListener;
            return this;
        }

        /**
         * Each call inflates a fresh view, so dialogs never share widgets.
         */
        public MAlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 得到加载view
            View view = inflater.inflate(R.layout.m_alert_dialog_layout, null, false);
            // 创建自定义样式dialog
            final MAlertDialog loadingDialog = new MAlertDialog(context, R.style.AlertDialogStyle);
            TextView msgText = (TextView) view.findViewById(R.id.tv_msg);
            LinearLayout show_two = (LinearLayout) view.findViewById(R.id.ll_two_btn);
            LinearLayout show_one = (LinearLayout) view.findViewById(R.id.ll_one_btn);
            Button left = (Button) view.findViewById(R.id.btn_left);
            Button right = (Button) view.findViewById(R.id.btn_right);
            Button middle = (Button) view.findViewById(R.id.btn_middle);

            // TextUtils.isEmpty is true for null as well as "", so a message that was never set
            // hides the text view.
            if (TextUtils.isEmpty(message)) {
                msgText.setVisibility(View.GONE);
            } else {
                msgText.setText(message);
            }

            // The two-button row is used only when both texts are non-empty; for example, left
            // text "Cancel" with no right text falls into the middle-button branch. If the middle
            // text is also empty, neither row's visibility is changed and no handlers are
            // attached, so the layout's defaults stand.
            if (TextUtils.isEmpty(leftText) || TextUtils.isEmpty(rightText)) {
                if (!TextUtils.isEmpty(middleText)) {
                    show_two.setVisibility(View.GONE);
                    show_one.setVisibility(View.VISIBLE);
                    middle.setText(middleText);
                    middle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is cancelled before the caller's listener runs, so the
                            // listener always sees a dismissed dialog. The listener field is read
                            // at click time, so a listener set after create() is still used.
                            loadingDialog.cancel();
                            if (middleOnClickListener != null) {
                                middleOnClickListener.onClick(view);
                            }
                        }
                    });
                }
            } else {
                show_two.setVisibility(View.VISIBLE);
                show_one.setVisibility(View.GONE);
                left.setText(leftText);
                right.setText(rightText);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Left and right buttons follow the same cancel-then-callback order as the
                        // middle button.
                        loadingDialog.cancel();
                        if (leftOnClickListener != null) {
                            leftOnClickListener.onClick(view);
                        }
                    }
                });

                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.cancel();
                        if (rightOnClickListener != null) {
                            rightOnClickListener.onClick(view);
                        }
                    }
                });
            }


            // The window is fixed at 120 by 60 dp; on a density of 2.0 that is 240 by 120 pixels.
            Window dialogWindow = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = dip2px(context, 120);
            lp.height = dip2px(context, 60);
            dialogWindow.setAttributes(lp);
            loadingDialog.setContentView(view);
            // These flags come from the Builder fields as they stand when create() runs.
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;

        }

    }




    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel for non-negative input; for example, 60 dp at density 1.5 gives 90.5, which becomes
     * 90.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
