/*
 * One page of courses. total is stored independently of list, so it can be larger than the page.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * One page of courses.
 */
public class PageFolderBean {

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
}
