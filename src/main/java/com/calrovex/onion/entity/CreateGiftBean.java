/*
 * Data holder for a newly created order. It keeps the orderSn string and the money amount as a
 * double, both returned unchanged.
 */
package com.calrovex.onion.entity;

/**
 * A new order.
 */
public class CreateGiftBean {

    private String orderSn;
    private double money;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
