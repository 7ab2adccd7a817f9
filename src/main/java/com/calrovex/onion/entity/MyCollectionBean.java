package com.calrovex.onion.entity;

import java.util.List;

/**
 * One page of my collected or studied courses.
 */
public class MyCollectionBean {

    private List<FolderVosBean> list;
    private int total;

    public List<FolderVosBean> getList() {
        return list;
    }

    public void setList(List<FolderVosBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A course of this list; it has the fields of a course in any other list.
     */
    public static class FolderVosBean extends com.calrovex.onion.entity.FolderVosBean {
    }
}
