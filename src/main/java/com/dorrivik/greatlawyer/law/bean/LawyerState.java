/*
 * Deprecated mapping from an order's numeric status to a title. getState returns the user-facing
 * title for statuses 1 to 4 and an empty string for any other status.
 */
package com.dorrivik.greatlawyer.law.bean;

@Deprecated
public enum LawyerState {
    virgin("匹配中", "立即接单", 1),
    servicing("服务中", "服务中", 2),
    completed("已完成", "已完成", 3),
    losed("已被抢", "已被抢", 4),
    ;


    private String user_title;
    private String lawyer_title;
    private int state_code;

    LawyerState(String user_title, String lawyer_title, int state_code) {
        this.user_title = user_title;
        this.lawyer_title = lawyer_title;
        this.state_code = state_code;
    }

    public static String getState(OrderBean mOrderBean) {

        // Reads user_title, unlike OrderShowState.getState which reads lawyer_title, so status 1
        // gives 匹配中 here.
        int state = mOrderBean.getStatus();
        if (state == 1) {
            return virgin.user_title;
        }
        if (state == 2) {
            return servicing.user_title;
        }
        if (state == 3) {
            return completed.user_title;
        }
        if (state == 4) {
            return losed.user_title;
        }
        return "";
    }
}
