/*
 * Builds a small alert dialog that shows a message and either a pair of side buttons or one middle
 * button. The Builder collects texts, click listeners and cancel flags through chained setters.
 * create() then inflates the layout and chooses which button row to show from which texts are
 * non-empty. It wires each button to cancel the dialog before calling the caller's listener, sizes
 * the window with dip2px and returns the dialog without showing it, so the caller still calls
 * show().
 */
package com.dorrivik.greatlawyer.law.dialog;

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

import com.dorrivik.greatlawyer.law.R;

public class MAlertDialog extends Dialog {
    protected MAlertDialog(Context context) {
        super(context);
    }

    /**
     * Public constructor that create() uses with the alert theme; the other two constructors can
     * only be reached from subclasses or this package.
     */
    public MAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies dp by the screen density and adds 0.5 before the int cast, which rounds
        // positive results to the nearest pixel: at density 1.5, 25 dp gives 37.5 + 0.5 = 38 px,
        // while 120 dp gives 180.5, truncated to 180 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String leftText;
        private String middleText;
        private String rightText;
        /**
         * By default the back key cancels the dialog but touching outside it does not, unless
         * setCancelOutside(true) is called.
         */
        private boolean isCancelable = true;
        private boolean isCancelOutside = false;

        /**
         * All three listeners are optional; when one is null its button only cancels the dialog.
         */
        private View.OnClickListener leftOnClickListener;
        private View.OnClickListener middleOnClickListener;
        private View.OnClickListener rightOnClickListener;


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

        /**
         * 设置Dialog显示的内容
         *
         * @param message
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置左边按钮的文本
         *
         * @param leftText
         */
        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        /**
         * 设置右边按钮的文本
         *
         * @param rightText
         */
        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }


        /**
         * 是否能取消
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 设置点击外部的时候能否取消
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * 设置中间按钮的文本
         *
         * @param middleText
         */
        public Builder setMiddleText(String middleText) {
            this.middleText = middleText;
            return this;
        }

        /**
         * 设置中间按钮的点击事件
         *
         * @param middleOnClickListener
         */
        public Builder setMiddleOnClickListener(View.OnClickListener middleOnClickListener) {
            this.middleOnClickListener = middleOnClickListener;
            return this;
        }

        /**
         * 创建Dialog
         */
        public MAlertDialog create() {
            // Each call builds a new dialog with new views, so one Builder can produce several
            // dialogs. The click handlers read the Builder's listener fields when clicked, not
            // when created, so setters called after create() still change what an existing
            // dialog's buttons do.
            LayoutInflater inflater = LayoutInflater.from(context);
            // 这里是我自定义的布局文件
            View layout = inflater.inflate(R.layout.m_alert_dialog_layout, null, false);
            // 实例化Dialog
            final MAlertDialog loadingDialog = new MAlertDialog(context, R.style.AlertDialogStyle);
            TextView msgText = (TextView) layout.findViewById(R.id.tv_msg);
            LinearLayout show_two = (LinearLayout) layout.findViewById(R.id.ll_two_btn);
            LinearLayout show_one = (LinearLayout) layout.findViewById(R.id.ll_one_btn);
            Button left = (Button) layout.findViewById(R.id.btn_left);
            Button right = (Button) layout.findViewById(R.id.btn_right);
            Button middle = (Button) layout.findViewById(R.id.btn_middle);

            // An empty or null message hides the message view completely, so no blank line is left
            // above the buttons.
            if (!TextUtils.isEmpty(message)) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            // The two-button row is used only when both side texts are non-empty. Otherwise the
            // middle button is used if its text is non-empty. If neither holds, no row's
            // visibility is changed, the layout's own defaults stand and no button gets a click
            // handler.
            if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
                show_two.setVisibility(View.VISIBLE);
                show_one.setVisibility(View.GONE);
                left.setText(leftText);
                right.setText(rightText);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling rather than dismissing also notifies any cancel listener set
                        // on the dialog; the caller's listener then receives the clicked button as
                        // its view.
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
            } else if (!TextUtils.isEmpty(middleText)) {
                show_two.setVisibility(View.GONE);
                show_one.setVisibility(View.VISIBLE);
                middle.setText(middleText);
                middle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.cancel();
                        if (middleOnClickListener != null) {
                            middleOnClickListener.onClick(view);
                        }
                    }
                });
            }
            Window dialogWindow = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置宽高
            lp.width = MAlertDialog.dip2px(context, 120);
            lp.height = MAlertDialog.dip2px(context, 60);
            dialogWindow.setAttributes(lp);
            loadingDialog.setContentView(layout);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }
    }
}
