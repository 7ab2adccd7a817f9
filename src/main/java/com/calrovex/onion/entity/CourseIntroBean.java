/*
 * Plain data holder for one course's intro page: its name, cover, content, counts, two prices,
 * bought and collected flags, share material, labels and head pictures. Each value is stored and
 * returned exactly as set. No getter derives, checks or combines anything, so any rule about which
 * price to show or what the flags allow sits with the callers.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * The details of one course (folder) for its intro page.
 */
public class CourseIntroBean {

    private String folderName;
    private String coverPic;
    private String content;
    private String lessonId;
    /**
     * type is kept as the raw integer it was set to, and this class gives its values no meaning.
     */
    private int type;
    private int lessonNumber;
    private int playNum;
    private int commentSum;
    /**
     * price and vipPrice are held side by side. Nothing here picks between them, so the caller
     * decides which one applies.
     */
    private double price;
    private double vipPrice;
    /**
     * Both flags start as false until they are set, so an unset bean reads as not bought and not
     * collected.
     */
    private boolean buyFlag;
    private boolean collectFlag;
    private String sharePic;
    private String shareDesc;
    /**
     * Both lists stay null until set, because nothing here creates an empty list. Check for null
     * before iterating.
     */
    private List<String> labels;
    private List<String> headPics;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(int lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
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

    public boolean isBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(boolean buyFlag) {
        this.buyFlag = buyFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getHeadPics() {
        return headPics;
    }

    public void setHeadPics(List<String> headPics) {
        this.headPics = headPics;
    }
}
