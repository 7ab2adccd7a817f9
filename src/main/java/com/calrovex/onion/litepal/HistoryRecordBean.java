/*
 * LitePal table of search history, with one row per saved key string.
 */
package com.calrovex.onion.litepal;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 搜索历史记录
 */
public class HistoryRecordBean extends LitePalSupport {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取全部搜索历史（按保存顺序）
     */
    public static List<HistoryRecordBean> getList() {
        // Loads every stored row at once, with no paging or limit.
        return LitePal.findAll(HistoryRecordBean.class);
    }
}
