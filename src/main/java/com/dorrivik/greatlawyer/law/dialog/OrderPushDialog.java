/*
 * Shows the same new-order card as the other order dialog, plus a 30-second countdown on the
 * accept button that closes the dialog when it runs out. create() fills the views from the
 * OrderBean and builds a CountDownTimer stored on the Builder. The timer starts in the show
 * listener and stops in the dismiss listener, so the countdown runs only while the dialog is on
 * screen. Touches outside do not cancel the dialog; it ends through close, accept, the back key or
 * the timeout.
 */
package com.dorrivik.greatlawyer.law.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivik.greatlawyer.law.R;
import com.dorrivik.greatlawyer.law.bean.OrderBean;
import com.dorrivik.greatlawyer.law.util.DateUtil;
import com.dorrivik.talrirel.basiclib.utils.MTextViewUtil;

/**
 * 新订单弹框
 */

public class OrderPushDialog extends Dialog {

    public OrderPushDialog(@NonNull Context context) {
        super(context);
    }

    public OrderPushDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrderPushDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        private Context context;

        private OrderBean orderBean;

        private View.OnClickListener listener;

        public Builder setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public OrderBean getOrderBean() {
            return orderBean;
        }

        public Builder setOrderBean(OrderBean orderBean) {
            this.orderBean = orderBean;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Held on the Builder and read when the listeners run, so each create() call replaces the
         * timer that show and dismiss callbacks of earlier dialogs from this Builder will use.
         */
        private CountDownTimer timer;

        public OrderPushDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_push_order, null, false);
            final OrderPushDialog dialog = new OrderPushDialog(context, R.style.orderDialogStyle);

            AppCompatImageView btnClose = (AppCompatImageView) layout.findViewById(R.id.btn_orderpushdialog_close);
            Button btnAccept = (Button) layout.findViewById(R.id.btn_orderpushdialog_accept);
            TextView tvTime = (TextView) layout.findViewById(R.id.tv_orderpushdialog_time);
            TextView tvCity = (TextView) layout.findViewById(R.id.tv_orderpushdialog_city);
            TextView tvDomain = (TextView) layout.findViewById(R.id.tv_orderpushdialog_domain);
            TextView tvDesc = (TextView) layout.findViewById(R.id.tv_orderpushdialog_desc);
            TextView tvDescTitle = (TextView) layout.findViewById(R.id.tv_orderpushdialog_desctitle);
            TextView tvPrice = (TextView) layout.findViewById(R.id.tv_orderpushdialog_price);
            TextView tvMustbe = (TextView) layout.findViewById(R.id.tv_orderpushdialog_mustbe);

            // 赋值
            MTextViewUtil.setText(tvTime, DateUtil.toDisplayTime(orderBean.getGmtCreate()));
            // Missing address or the literal text "null" gives a null city; otherwise the address
            // gets the 来自 prefix.
            String city = (orderBean.getAddress() == null || orderBean.getAddress().equals("null")) ? null : "来自" + orderBean.getAddress();
            MTextViewUtil.setText(tvCity, city, tvCity);
            // Unlike time and city, the domain and price are set directly on their views, wrapped
            // as #domain# and prefixed with ￥.
            tvDomain.setText("#" + orderBean.getRealDomain() + "#");
            // Empty supplement info hides both the title and the text; non-empty info forces only
            // the title visible.
            if (!TextUtils.isEmpty(orderBean.getSupplementInfo())) {
                tvDescTitle.setVisibility(View.VISIBLE);
                tvDesc.setText(orderBean.getSupplementInfo());
            } else {
                tvDescTitle.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            }

            tvPrice.setText("￥" + orderBean.getRealPrice());
            // A consultation id of 2 hides the requirement line; every other value shows it.
            if (orderBean.getConsultationId() == 2) {
                tvMustbe.setVisibility(View.GONE);
            } else {
                tvMustbe.setVisibility(View.VISIBLE);
            }

            Window dialogWindow = dialog.getWindow();
            // The title feature is removed before setContentView below, an order Android requires
            // for dialogs.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_order_bg));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置宽高和位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.setContentView(layout);

            //倒计时设置
            timer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnAccept.setText("立即接单" + "(" + millisUntilFinished / 1000 + ")");
                }

                @Override
                public void onFinish() {
                    // Restores the plain label, and cancels the dialog only if it is still
                    // showing, so a call after the dialog is already closed does not cancel it
                    // again.
                    btnAccept.setText("立即接单");
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
            };

            // Runs whenever the dialog closes, whatever the cause. It stops the countdown and then
            // calls onFinish directly so the accept label loses its seconds. The parameter hides
            // the outer dialog variable.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    timer.cancel();
                    timer.onFinish();
                }
            });

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Starting on show measures the 30 seconds from when the card appears rather
                    // than from create(); showing the same dialog again restarts the count from
                    // 30.
                    timer.start();
                }
            });
            // Outside touches are disabled so the card stays until a button, the back key or the
            // timeout closes it.
            dialog.setCanceledOnTouchOutside(false);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissal runs first, which also stops the timer through the dismiss
                    // listener; the listener must have been set, since it is called without a null
                    // check.
                    Builder.this.listener.onClick(v);
                }
            });
            return dialog;

        }
    }
}
