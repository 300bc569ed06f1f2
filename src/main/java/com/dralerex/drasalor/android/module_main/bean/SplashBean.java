/*
 * Data holder for splash screen settings: image, GIF, video and other URL lists, a community flag,
 * an advertisement id, title, time, phone, a nested HomeFragmentAdBean and integer codes. Each
 * field has one getter and one setter with no checks or copying. A list passed to a setter is
 * therefore the same object its getter returns.
 */
package com.dralerex.drasalor.android.module_main.bean;

import java.util.List;

public class SplashBean {
    /**
     * Each URL list stays null until its setter runs, so readers must handle null as well as empty
     * lists.
     */
    private List<String> imgUrlList;//图片均链接
    private List<String> gifUrlList;//gif链接
    private List<String> videoUrlList;//视频链接
    private List<String> urlList;
    /**
     * Starts false, so the community entry stays hidden until setShowCommunity(true) is called.
     */
    private boolean isShowCommunity=false;//是否显示社区
    private int splashAdvertiseId;
    private String time;
    private int type;
    private String title;
    private String phone;//电话
    private HomeFragmentAdBean unionAd;//同盟广告
    private int grayIf;
    /**
     * The explicit 0 matches the default an int field gets anyway.
     */
    private int screenType = 0;

    public List<String> getGifUrlList() {
        return gifUrlList;
    }

    public int getGrayIf() {
        return grayIf;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public String getPhone() {
        return phone;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getSplashAdvertiseId() {
        return splashAdvertiseId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public HomeFragmentAdBean getUnionAd() {
        return unionAd;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    /**
     * The getter and setter use the name showCommunity, the bean-style pair for a boolean
     * property, not the field name.
     */
    public boolean isShowCommunity() {
        return isShowCommunity;
    }

    public void setGifUrlList(List<String> gifUrlList) {
        this.gifUrlList = gifUrlList;
    }

    public void setGrayIf(int grayIf) {
        this.grayIf = grayIf;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setShowCommunity(boolean showCommunity) {
        isShowCommunity = showCommunity;
    }

    public void setSplashAdvertiseId(int splashAdvertiseId) {
        this.splashAdvertiseId = splashAdvertiseId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnionAd(HomeFragmentAdBean unionAd) {
        this.unionAd = unionAd;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }
}
