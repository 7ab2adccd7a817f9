/*
 * Holds version details as plain fields with getters and setters, with no logic. Each boolean flag
 * stays false and each int stays 0 until set.
 */
package com.calrovex.onion.entity;

public class VersionsDetailsBean {

    private String url;
    private boolean isReview;
    private int reviewVersion;
    private boolean isUpdate;
    /**
     * The getters for isReview, isUpdate and isMustUpdate keep the field's "is" prefix, giving
     * names such as isIsMustUpdate.
     */
    private boolean isMustUpdate;
    private String readme;
    /**
     * updateVersion is an int and updateVersionSty a string; nothing here keeps the two in step.
     */
    private int updateVersion;
    private String updateVersionSty;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsReview() {
        return isReview;
    }

    public void setIsReview(boolean isReview) {
        this.isReview = isReview;
    }

    public int getReviewVersion() {
        return reviewVersion;
    }

    public void setReviewVersion(int reviewVersion) {
        this.reviewVersion = reviewVersion;
    }

    public boolean isIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isIsMustUpdate() {
        return isMustUpdate;
    }

    public void setIsMustUpdate(boolean isMustUpdate) {
        this.isMustUpdate = isMustUpdate;
    }

    public String getReadme() {
        return readme;
    }

    public void setReadme(String readme) {
        this.readme = readme;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateVersionSty() {
        return updateVersionSty;
    }

    public void setUpdateVersionSty(String updateVersionSty) {
        this.updateVersionSty = updateVersionSty;
    }
}
