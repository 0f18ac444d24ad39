/*
 * Shows a new-order card filled from an OrderBean. The Builder holds the context, the bean and an
 * accept listener, and create() copies the time, city, domain, price and supplement text from the
 * bean into the views. It then wires the close and accept buttons and makes the window full width
 * and centred. The bean must be set before create(), and the listener before accept is tapped,
 * because both are used without null checks.
 */
package com.dorrivik.greatlawyer.law.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class OrderDialog extends Dialog {

    public OrderDialog(@NonNull Context context) {
        super(context);

    }

    public OrderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OrderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        private Context context;
        private OrderBean orderBean;

        private View.OnClickListener listener;

        /**
         * The listener is called with the accept button as its view, after the dialog has already
         * been dismissed.
         */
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

        public OrderDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_order, null, false);
            final OrderDialog dialog = new OrderDialog(context, R.style.orderDialogStyle);
            Button btnAccept = (Button) layout.findViewById(R.id.btn_orderdialog_accept);
            AppCompatImageView btnClose = (AppCompatImageView) layout.findViewById(R.id.btn_orderdialog_close);
            TextView tvTime = (TextView) layout.findViewById(R.id.tv_orderdialog_time);
            TextView tvCity = (TextView) layout.findViewById(R.id.tv_orderdialog_city);
            TextView tvDomain = (TextView) layout.findViewById(R.id.tv_orderdialog_domain);
            TextView tvDesc = (TextView) layout.findViewById(R.id.tv_orderdialog_desc);
            TextView tvDescTitle = (TextView) layout.findViewById(R.id.tv_orderdialog_desctitle);
            TextView tvPrice = (TextView) layout.findViewById(R.id.tv_orderdialog_price);
            TextView tvMustbe = (TextView) layout.findViewById(R.id.tv_orderdialog_mustbe);

            // 赋值
            MTextViewUtil.setText(tvTime, DateUtil.toDisplayTime(orderBean.getGmtCreate()));
            // City is null when the address is missing or is the literal text "null"; otherwise
            // the address gets the 来自 prefix. The view itself is passed as the third argument to
            // the helper.
            String city = (orderBean.getAddress() == null || orderBean.getAddress().equals("null")) ? null : "来自" + orderBean.getAddress();
            MTextViewUtil.setText(tvCity, city, tvCity);
            // The domain is wrapped in # on both sides, so a domain X shows as #X#, and the price
            // gets the ￥ prefix.
            MTextViewUtil.setText(tvDomain, "#" + orderBean.getRealDomain() + "#");
            MTextViewUtil.setText(tvPrice, "￥" + orderBean.getRealPrice());
            // With empty or null supplement info, both the title and the text are hidden. With
            // text present, only the title is forced visible and the text view keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(orderBean.getSupplementInfo())) {
                tvDescTitle.setVisibility(View.VISIBLE);
                tvDesc.setText(orderBean.getSupplementInfo());
            } else {
                tvDescTitle.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
            }
            // Only a consultation id of exactly 2 hides the extra requirement line; any other
            // value shows it.
            if (orderBean.getConsultationId() == 2) {
                tvMustbe.setVisibility(View.GONE);
            } else {
                tvMustbe.setVisibility(View.VISIBLE);
            }
            // Close only dismisses the dialog and never calls the caller's listener.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then the listener is read from the Builder at
                    // click time and called.
                    dialog.dismiss();
                    Builder.this.listener.onClick(v);
                }
            });
            Window dialogWindow = dialog.getWindow();
            // requestWindowFeature has to come before setContentView on an Android dialog, which
            // is why the title is dropped here and the content is set only at the end.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_order_bg));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // 设置宽高和位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
