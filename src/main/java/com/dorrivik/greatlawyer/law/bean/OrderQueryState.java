/*
 * Query filters for order lists, each pairing a display name with a status code.
 */
package com.dorrivik.greatlawyer.law.bean;

import java.io.Serializable;

/**
 * 订单查询状态包括：待接单、已完成、被抢单、服务中
 */
public enum OrderQueryState implements Serializable {
    waiting("待接单", -1),
    dealing("服务中", 2),
    completed("已完成", 3),
    losed("已被抢", 4),
    /**
     * losed and other_dealing share code 4, and waiting uses -1, so a code does not map back to a
     * single constant.
     */
    other_dealing("被抢单", 4),
    ;

    public String name;
    public int code;

    OrderQueryState(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
