/*
 * Data holder for one course in a list: its id, name, author, identity, cover, play count and two
 * prices. MyCollectionBean's nested FolderVosBean extends this class without adding fields, so any
 * field added here also appears in collection lists. The getters and setters only store and return
 * values.
 */
package com.calrovex.onion.entity;

/**
 * One course (folder) in a list.
 */
public class FolderVosBean {

    private String folderId;
    private String folderName;
    private String author;
    private String identity;
    private String coverPic;
    private int playNum;
    /**
     * The two prices are kept independently, and nothing here chooses which one a list shows.
     */
    private double price;
    /**
     * A double field that has never been set reads as 0.0, the same as a real price of zero.
     */
    private double vipPrice;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
