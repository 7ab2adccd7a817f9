/*
 * LitePal row that stores an integer num and an authorization flag.
 */
package com.calrovex.onion.litepal;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 本地保存: 启动次数和是否已授权
 */
public class SaveInfoBean extends LitePalSupport {
    private int num;
    private boolean authorization;

    public static SaveInfoBean getSaveInfoBean() {
        // Reads only the first stored row. LitePal returns null before any row has been saved, so
        // callers must check.
        return LitePal.findFirst(SaveInfoBean.class);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isAuthorization() {
        return authorization;
    }

    public void setAuthorization(boolean authorization) {
        this.authorization = authorization;
    }
}
