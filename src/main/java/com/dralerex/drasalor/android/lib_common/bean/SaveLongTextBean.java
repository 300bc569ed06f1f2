/*
 * Describes one saved long-text entry as a row of the Room table SAVE_LONG_TEXT_BEAN. It holds a
 * cover image, title and body text, linked topic and user ids, a location, and a single userId
 * string next to the userIds list. Image paths are split into requested, all, succeeded and failed
 * sets, with progress and total counters. Room creates the entry through the public no-arg
 * constructor and sets the private fields through the setters, while the @Ignore constructor fills
 * every column in one call. Unlike the dynamic table, there are no gif path or gif count columns,
 * though requestGifFirstPaths is kept.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 保存长文
 * - 第一张图
 * - 内容
 * - topicIds
 * - userIds
 * - isTopicDynamic
 * - requestImgPaths
 * - progress
 * - total
 * - imagePaths
 * - failedPaths
 * - successPaths
 * - location
 */
@Entity(tableName = "SAVE_LONG_TEXT_BEAN")
public class SaveLongTextBean {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long saveId;
    // 第一张图
    @ColumnInfo(name = "FIRST_IMAGE_PATH")
    private String firstImagePath;
    // 长文封面图
    @ColumnInfo(name = "COVER_IMG")
    private String coverImg;
    // 长文标题
    @ColumnInfo(name = "TITLE")
    private String title;
    // 内容
    @ColumnInfo(name = "CONTENT")
    private String content;
    // 长文话题
    @ColumnInfo(name = "TOPIC_IDS")
    private String topicIds;
    // 长文提到用户
    @ColumnInfo(name = "USER_IDS")
    private String userIds;
    // isTopicDynamic
    @ColumnInfo(name = "IS_TOPIC_DYNAMIC")
    private boolean isTopicDynamic;
    // requestImgPaths
    @ColumnInfo(name = "REQUEST_IMG_PATHS")
    private String requestImgPaths;
    // requestGifFirstPaths
    @ColumnInfo(name = "REQUEST_GIF_FIRST_PATHS")
    private String requestGifFirstPaths;
    // progress
    @ColumnInfo(name = "PROGRESS")
    private int progress;
    // total
    @ColumnInfo(name = "TOTAL")
    private int total;
    // imagePaths
    @ColumnInfo(name = "IMAGE_PATHS")
    private String imagePaths;
    // successPaths
    @ColumnInfo(name = "SUCCESS_PATHS")
    private String successPaths;
    // failed path
    @ColumnInfo(name = "FAILED_PATHS")
    private String failedPaths;
    // location
    @ColumnInfo(name = "LOCATION")
    private String location;
    // 用户id
    @ColumnInfo(name = "USER_ID")
    private String userId;


    /**
     * Parameters run in field order, with coverImg and title right after firstImagePath and userId
     * last. With so many adjacent Strings, a swapped pair such as title and content compiles and
     * lands in the wrong columns.
     */
    @Ignore
    public SaveLongTextBean(Long saveId, String firstImagePath, String coverImg, String title, String content, String topicIds, String userIds, boolean isTopicDynamic, String requestImgPaths, String requestGifFirstPaths, int progress, int total, String imagePaths, String successPaths, String failedPaths, String location, String userId) {
        this.saveId = saveId;
        this.firstImagePath = firstImagePath;
        this.coverImg = coverImg;
        this.title = title;
        this.content = content;
        this.topicIds = topicIds;
        this.userIds = userIds;
        this.isTopicDynamic = isTopicDynamic;
        this.requestImgPaths = requestImgPaths;
        this.requestGifFirstPaths = requestGifFirstPaths;
        this.progress = progress;
        this.total = total;
        this.imagePaths = imagePaths;
        this.successPaths = successPaths;
        this.failedPaths = failedPaths;
        this.location = location;
        this.userId = userId;
    }

    /**
     * This is Room's constructor; ints start at 0, isTopicDynamic at false, and all Strings and
     * saveId at null.
     */
    public SaveLongTextBean() {

    }

    public String getContent() {
        return content;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getFailedPaths() {
        return failedPaths;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public String getLocation() {
        return location;
    }

    /**
     * progress and total are stored as given. Nothing here ties them to each other or to the
     * number of image paths.
     */
    public int getProgress() {
        return progress;
    }

    public String getRequestGifFirstPaths() {
        return requestGifFirstPaths;
    }

    public String getRequestImgPaths() {
        return requestImgPaths;
    }

    public Long getSaveId() {
        return saveId;
    }

    public String getSuccessPaths() {
        return successPaths;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public int getTotal() {
        return total;
    }

    /**
     * getUserId returns the single USER_ID column, while getUserIds returns the USER_IDS list; the
     * two are separate values.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserIds() {
        return userIds;
    }

    /**
     * Room needs a matching accessor pair for each private field. The boolean field isTopicDynamic
     * is paired with isTopicDynamic() and setTopicDynamic().
     */
    public boolean isTopicDynamic() {
        return isTopicDynamic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFailedPaths(String failedPaths) {
        this.failedPaths = failedPaths;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setImagePaths(String imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRequestGifFirstPaths(String requestGifFirstPaths) {
        this.requestGifFirstPaths = requestGifFirstPaths;
    }

    public void setRequestImgPaths(String requestImgPaths) {
        this.requestImgPaths = requestImgPaths;
    }

    public void setSaveId(Long saveId) {
        this.saveId = saveId;
    }

    public void setSuccessPaths(String successPaths) {
        this.successPaths = successPaths;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicDynamic(boolean topicDynamic) {
        isTopicDynamic = topicDynamic;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }


}
