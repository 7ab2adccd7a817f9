package com.calrovex.onion.entity;

/**
 * The IM sign of the user.
 */
public class ImInfoBean {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
