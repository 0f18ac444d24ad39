/*
 * Event object that carries one OrderBean in its public order field.
 */
package com.dorrivik.greatlawyer.law.bean;

public class OrderEvent {
    public OrderBean order;

    public OrderEvent(OrderBean order) {
        this.order = order;
    }
}
