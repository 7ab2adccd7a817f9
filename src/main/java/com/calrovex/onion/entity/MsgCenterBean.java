/*
 * One page of notices. total is stored apart from list and is not derived from its size.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * One page of notices.
 */
public class MsgCenterBean {

    private List<MsgCenterListBean> list;
    private int total;

    public List<MsgCenterListBean> getList() {
        return list;
    }

    public void setList(List<MsgCenterListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
