/*
 * Data holder for one lesson's play page. It carries the lesson's ids and name, cover, video link,
 * number and play count, two prices, three flags, share material and head pictures. Every value is
 * stored and returned unchanged. Deciding whether the video may play from the try and buy flags is
 * left to the callers.
 */
package com.calrovex.onion.entity;

import java.util.List;

/**
 * The details of one lesson for its play page.
 */
public class PlayDetailsBean {

    private String lessonId;
    private String lessonName;
    /**
     * folderId is a separate value from lessonId; this class does not check that the two belong
     * together.
     */
    private String folderId;
    private String coverPic;
    /**
     * Kept as the exact string given, with no parsing or checks.
     */
    private String videoUrl;
    /**
     * lessonNum is an integer held apart from the string lessonId, so neither one is derived from
     * the other.
     */
    private int lessonNum;
    private int playNum;
    private double price;
    /**
     * Both prices are plain doubles, and nothing here chooses which one applies.
     */
    private double vipPrice;
    /**
     * All three flags start as false, so an unset bean reads as not a trial, not bought and not
     * collected.
     */
    private boolean tryFlag;
    private boolean buyFlag;
    private boolean collectFlag;
    private String sharePic;
    private String shareDesc;
    /**
     * Stays null until set, so callers must check before iterating.
     */
    private List<String> headPics;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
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

    public boolean isTryFlag() {
        return tryFlag;
    }

    public void setTryFlag(boolean tryFlag) {
        this.tryFlag = tryFlag;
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

    public List<String> getHeadPics() {
        return headPics;
    }

    public void setHeadPics(List<String> headPics) {
        this.headPics = headPics;
    }
}
