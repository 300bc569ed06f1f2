/*
 * Describes one saved dynamic entry as a row of the Room table SAVE_DYNAMIC_BEAN. It holds the
 * text, linked topic and user ids and a location. It also holds the image and gif paths, split
 * into requested, all, succeeded and failed sets, with progress and total counters. Room builds
 * instances through the public no-arg constructor and fills the private fields through the
 * setters. The all-argument constructor is marked @Ignore and serves callers that build a full row
 * at once. The class does no work of its own; each accessor just reads or writes one field.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 保存动态
 * - 第一张图
 * - 内容
 * - topicIds
 * - userIds
 * - isTopicDynamic
 * - requestImgPaths
 * - requestGifFirstPaths
 * - progress
 * - total
 * - imagePaths
 * - failedPaths
 * - successPaths
 * - location
 */
@Entity(tableName = "SAVE_DYNAMIC_BEAN")
public class SaveDynamicBean {

    @PrimaryKey
    @ColumnInfo(name = "_id")
    private Long saveId;
    // 第一张图
    @ColumnInfo(name = "FIRST_IMAGE_PATH")
    private String firstImagePath;
    // 动态文本
    @ColumnInfo(name = "CONTENT")
    private String content;
    // topicIds
    @ColumnInfo(name = "TOPIC_IDS")
    private String topicIds;
    // userIds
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
    // gif total
    @ColumnInfo(name = "GIF_TOTAL")
    private int gifTotal;
    // imagePaths
    @ColumnInfo(name = "IMAGE_PATHS")
    private String imagePaths;
    // successPaths
    @ColumnInfo(name = "SUCCESS_PATHS")
    private String successPaths;
    // failed path
    @ColumnInfo(name = "FAILED_PATHS")
    private String failedPaths;
    // gif paths
    @ColumnInfo(name = "GIF_PATHS")
    private String gifPaths;
    // success gif paths
    @ColumnInfo(name = "SUCCESS_GIF_PATHS")
    private String successGifPaths;
    // failed gif path
    @ColumnInfo(name = "FAILED_GIF_PATHS")
    private String failedGifPaths;
    // location
    @ColumnInfo(name = "LOCATION")
    private String location;


    @Ignore
    public SaveDynamicBean(Long saveId, String firstImagePath, String content, String topicIds, String userIds, boolean isTopicDynamic, String requestImgPaths, String requestGifFirstPaths, int progress, int total, int gifTotal, String imagePaths, String successPaths, String failedPaths, String gifPaths, String successGifPaths, String failedGifPaths, String location) {
        this.saveId = saveId;
        this.firstImagePath = firstImagePath;
        this.content = content;
        this.topicIds = topicIds;
        this.userIds = userIds;
        this.isTopicDynamic = isTopicDynamic;
        this.requestImgPaths = requestImgPaths;
        this.requestGifFirstPaths = requestGifFirstPaths;
        this.progress = progress;
        this.total = total;
        this.gifTotal = gifTotal;
        this.imagePaths = imagePaths;
        this.successPaths = successPaths;
        this.failedPaths = failedPaths;
        this.gifPaths = gifPaths;
        this.successGifPaths = successGifPaths;
        this.failedGifPaths = failedGifPaths;
        this.location = location;
    }

    /**
     * Room creates rows through this constructor. All ints start at 0, isTopicDynamic at false,
     * and every String and saveId at null until set.
     */
    public SaveDynamicBean(){

    }

    public String getContent() {
        return content;
    }

    public String getFailedGifPaths() {
        return failedGifPaths;
    }

    public String getFailedPaths() {
        return failedPaths;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getGifPaths() {
        return gifPaths;
    }

    public int getGifTotal() {
        return gifTotal;
    }

    public String getImagePaths() {
        return imagePaths;
    }

    public String getLocation() {
        return location;
    }

    /**
     * progress and total are stored as given. Nothing here keeps progress at or below total or
     * ties total to the number of paths.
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

    public String getSuccessGifPaths() {
        return successGifPaths;
    }

    public String getSuccessPaths() {
        return successPaths;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public int getTotal() {
        return total;
    }

    public String getUserIds() {
        return userIds;
    }

    /**
     * Room reaches the private fields only through accessors, so each field needs a getter and
     * setter it can match. Here the boolean field isTopicDynamic pairs with isTopicDynamic() and
     * setTopicDynamic().
     */
    public boolean isTopicDynamic() {
        return isTopicDynamic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFailedGifPaths(String failedGifPaths) {
        this.failedGifPaths = failedGifPaths;
    }

    public void setFailedPaths(String failedPaths) {
        this.failedPaths = failedPaths;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setGifPaths(String gifPaths) {
        this.gifPaths = gifPaths;
    }

    public void setGifTotal(int gifTotal) {
        this.gifTotal = gifTotal;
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

    public void setSuccessGifPaths(String successGifPaths) {
        this.successGifPaths = successGifPaths;
    }

    public void setSuccessPaths(String successPaths) {
        this.successPaths = successPaths;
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

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
