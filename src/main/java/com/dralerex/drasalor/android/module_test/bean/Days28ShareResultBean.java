/*
 * Plain data holder for three share strings, a title, body text and image URL, each stored and
 * returned unchanged and null until set.
 */
package com.dralerex.drasalor.android.module_test.bean;

public class Days28ShareResultBean {

    private String shareContent;
    private String shareImgUrl;
    private String shareTitle;

    public String getShareContent() {
        return this.shareContent;
    }

    public String getShareImgUrl() {
        return this.shareImgUrl;
    }

    public String getShareTitle() {
        return this.shareTitle;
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
}
