/*
 * One page of live classes. total is stored apart from the list and is never derived from its
 * size, so it can exceed the number of items on this page.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * One page of live classes.
 */
public class LiveBean {

    private List<LiveListBean> list;
    private int total;

    public List<LiveListBean> getList() {
        return list;
    }

    public void setList(List<LiveListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
