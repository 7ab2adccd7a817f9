/*
 * One page of notes. total is kept separately from list and is not counted from it.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * One page of notes.
 */
public class NotesBean {

    private List<NotesListBean> list;
    private int total;

    public List<NotesListBean> getList() {
        return list;
    }

    public void setList(List<NotesListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
