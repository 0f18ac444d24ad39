/*
 * Lawyer-side presentation of an order's status. getState maps statuses 1 to 4 to the
 * lawyer-facing title, and setButtonStatue styles a button for the same statuses. Status 1 shows
 * an actionable button, while statuses 2 to 4 appear as plain grey, end-aligned text.
 */
package com.dorrivik.greatlawyer.law.bean;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;

import com.dorrivik.greatlawyer.law.R;

public enum OrderShowState {
    virgin("匹配中", "立即接单", 1),
    servicing("服务中", "服务中", 2),
    completed("已完成", "已完成", 3),
    losed("已被抢", "已被抢", 4),
    ;


    private String user_title;
    private String lawyer_title;
    private int state_code;

    OrderShowState(String user_title, String lawyer_title, int state_code) {
        this.user_title = user_title;
        this.lawyer_title = lawyer_title;
        this.state_code = state_code;
    }

    public static String getState(OrderBean mOrderBean) {
        // Any status outside 1 to 4 yields an empty string.
        int state = mOrderBean.getStatus();
        if (state == 1) {
            return virgin.lawyer_title;
        }
        if (state == 2) {
            return servicing.lawyer_title;
        }
        if (state == 3) {
            return completed.lawyer_title;
        }
        if (state == 4) {
            return losed.lawyer_title;
        }
        return "";
    }

    public static void setButtonStatue(Button mBtnReceiving, OrderBean mOrderBean) {
        // A status outside 1 to 4 matches no branch and leaves the button's text, colour, gravity
        // and background as they were before the call.
        int state = mOrderBean.getStatus();

        if (state == 1) {
            // White centred text on the drawable background presents the order as still open to
            // take, with the title 立即接单.
            mBtnReceiving.setTextColor(Color.parseColor("#ffffff"));
            mBtnReceiving.setText(virgin.lawyer_title);
            mBtnReceiving.setGravity(Gravity.CENTER);
            mBtnReceiving.setBackgroundResource(R.drawable.btn_order_receiving_bg);
        }
        if (state == 2) {
            // Clearing the background and aligning to the end makes the control read as a status
            // label; branches 3 and 4 repeat this with their own titles.
            mBtnReceiving.setTextColor(Color.parseColor("#979797"));
            mBtnReceiving.setText(servicing.lawyer_title);
            mBtnReceiving.setGravity(Gravity.END);
            mBtnReceiving.setBackground(null);
        }
        if (state == 3) {
            mBtnReceiving.setTextColor(Color.parseColor("#979797"));
            mBtnReceiving.setText(completed.lawyer_title);
            mBtnReceiving.setGravity(Gravity.END);
            mBtnReceiving.setBackground(null);
        }
        if (state == 4) {
            mBtnReceiving.setTextColor(Color.parseColor("#979797"));
            mBtnReceiving.setText(losed.lawyer_title);
            mBtnReceiving.setGravity(Gravity.END);
            mBtnReceiving.setBackground(null);
        }
    }
}
