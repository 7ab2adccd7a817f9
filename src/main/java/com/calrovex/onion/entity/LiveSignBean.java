package com.calrovex.onion.entity;

/**
 * The sign to enter a live class.
 */
public class LiveSignBean {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
