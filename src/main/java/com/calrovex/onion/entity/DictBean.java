/*
 * Data holder that pairs an integer type with one string value. The class gives neither a meaning;
 * it only stores and returns them.
 */
package com.calrovex.onion.entity;

/**
 * One dictionary value of a type.
 */
public class DictBean {

    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
