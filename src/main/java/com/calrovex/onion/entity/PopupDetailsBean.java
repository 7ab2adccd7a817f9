/*
 * Data holder for the home page's popup: its id, cover picture, integer type, bizId and url.
 */
package com.calrovex.onion.entity;

/**
 * The popup notice of the home page.
 */
public class PopupDetailsBean {

    private String popupId;
    private String coverPic;
    /**
     * type, bizId and url are stored independently. Nothing in this class ties which of bizId or
     * url applies to a given type.
     */
    private int type;
    private String bizId;
    private String url;

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
