/*
 * Describes one item of a recommendation list, filled by Gson from the JSON keys in the
 * annotations. The same bean carries both article and activity data, and the type and activity
 * type fields tell the cases apart. Every value is stored as received: times stay strings and URLs
 * are not checked, so parsing and validation fall to the code that displays the item.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendListBean {

    //活动ID
    @SerializedName("activityId")
    private int activityId;
    //文章ID
    @SerializedName("articleId")
    private int articleId;
    //分享标题
    @SerializedName("shareTitle")
    private String shareTitle;
    //分享内容
    @SerializedName("shareContent")
    private String shareContent;
    //分享图片
    @SerializedName("shareImgUrl")
    private String shareImgUrl;
    //文章类别
    @SerializedName("categoryName")
    private String categoryName;
    //文章封面
    @SerializedName("coverImg")
    private String coverImg;
    //图片地址
    @SerializedName("imgUrl")
    private String imgUrl;
    //标题
    @SerializedName("title")
    private String title;

    /**
     * Stored as a plain string; nothing here checks that it is a valid URL. Its setter is the only
     * one in this class that returns the bean, which allows chaining.
     */
    @SerializedName("squareImg")
    private String squareImg;
    //文章语言
    @SerializedName("language")
    private String language;
    //发布单位
    @SerializedName("origin")
    private String origin;
    //开始时间
    @SerializedName("startTime")
    private String startTime;

    /**
     * A separate field and JSON key from shareImgUrl above. The two are read and stored
     * independently, so one can be set without the other.
     */
    @SerializedName("shareImg")
    private String shareImg;
    //结束时间
    @SerializedName("endTime")
    private String endTime;
    //更新时间
    @SerializedName("updateTime")
    private String updateTime;
    //收藏数
    @SerializedName("collectionNumber")
    private int collectionNumber;
    //点赞数
    @SerializedName("likeNumber")
    private int likeNumber;

    //阅读数
    @SerializedName("readNumber")
    private int readNumber;

    //推荐图片
    @SerializedName("recommendImgUrl")
    private String recommendImgUrl;

    //活动地址
    @SerializedName("url")
    private String url;

    //类型，1.文章类型,2.广告轮播图
    @SerializedName("type")
    private int type;

    //活动类型1.永久,2.单次
    private Byte activityType;

    /**
     * IDs and counts are primitive ints, so a key missing from the JSON reads 0 rather than null.
     */
    public int getActivityId() {
        return activityId;
    }

    /**
     * Boxed Byte, so it is null when nothing has set it. Assigning the result to a byte unboxes it
     * and throws NullPointerException in that case.
     */
    public Byte getActivityType() {
        return activityType;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Returned exactly as received, with no format enforced, so comparing it with startTime needs
     * the caller to parse both.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLanguage() {
        return language;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Counts are plain ints set from the response and never incremented here, so they change only
     * when a setter is called.
     */
    public int getReadNumber() {
        return readNumber;
    }

    public String getRecommendImgUrl() {
        return recommendImgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Not validated; a value outside the listed codes, or the 0 left by a missing key, passes
     * through unchanged.
     */
    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Accepts null. The field has no SerializedName, so Gson reads and writes it under its Java
     * name; renaming it changes the JSON key, unlike the annotated fields.
     */
    public void setActivityType(Byte activityType) {
        this.activityType = activityType;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public void setRecommendImgUrl(String recommendImgUrl) {
        this.recommendImgUrl = recommendImgUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public RecommendListBean setSquareImg(String squareImg) {
        this.squareImg = squareImg;
        return this;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stored without validation; null or empty values pass through to whoever opens the link.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
