/*
 * Data holder for one home banner that carries only its cover picture string.
 */
package com.calrovex.onion.entity;

/**
 * One home banner.
 */
public class BannerListBean {

    private String coverPic;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}
