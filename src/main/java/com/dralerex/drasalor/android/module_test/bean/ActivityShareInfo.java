/*
 * Plain data holder for an activity's sharing details: its id, language, page title and URL, and
 * the title, text and image URL to share. Each field has a matching getter and setter with no
 * checks or conversions. Strings therefore stay null and activityId stays 0 until they are set,
 * and every value comes back exactly as it was stored.
 */
package com.dralerex.drasalor.android.module_test.bean;

public class ActivityShareInfo {
    private int activityId;
    private String language;
    private String shareContent;
    private String shareImgUrl;
    private String shareTitle;
    private String title;
    private String url;

    public int getActivityId() {
        return this.activityId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public String getShareImgUrl() {
        return this.shareImgUrl;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
