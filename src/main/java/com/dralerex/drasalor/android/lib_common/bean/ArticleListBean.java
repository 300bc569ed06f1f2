/*
 * Carries one article's fields as Gson maps them from JSON: ids, titles, category, counters, image
 * URLs for several layouts and share texts. Most setters return nothing. setReadNumber and
 * setSquareImg return this, so those two calls can be chained.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class ArticleListBean {

    /**
     * Numeric fields are plain ints. An absent key leaves 0 rather than null, and Gson rejects a
     * JSON number too large for int.
     */
    @SerializedName("articleId")
    private int articleId;
    @SerializedName("articleImg")
    private String articleImg;
    @SerializedName("articleTitle")
    private String articleTitle;
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("collectionNumber")
    private int collectionNumber;
    @SerializedName("coverImg")
    private String coverImg;
    @SerializedName("detailImg")
    private String detailImg;
    @SerializedName("likeNumber")
    private int likeNumber;
    @SerializedName("origin")
    private String origin;
    @SerializedName("readNumber")
    private int readNumber;
    @SerializedName("recommendImg")
    private String recommendImg;
    @SerializedName("shareContent")
    private String shareContent;
    @SerializedName("shareImg")
    private String shareImg;
    @SerializedName("shareTitle")
    private String shareTitle;
    @SerializedName("squareImg")
    private String squareImg;
    /**
     * title has its own JSON key, separate from articleTitle. Gson fills each from its own key,
     * and neither falls back to the other.
     */
    @SerializedName("title")
    private String title;

    /**
     * Getters return the stored values directly, and nothing fills in a default for a null string.
     */
    public int getArticleId() {
        return articleId;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getCategoryId() {
        return categoryId;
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

    public String getDetailImg() {
        return detailImg;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getOrigin() {
        return origin;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters do no validation; each one overwrites its field with the value given.
     */
    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Returns this, so a caller can write setReadNumber(10).setSquareImg(url). The count is stored
     * as given, even if it is negative.
     */
    public ArticleListBean setReadNumber(int readNumber) {
        this.readNumber = readNumber;
        return this;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Also returns this for chaining, unlike setCoverImg and the other image setters, which return
     * void.
     */
    public ArticleListBean setSquareImg(String squareImg) {
        this.squareImg = squareImg;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
