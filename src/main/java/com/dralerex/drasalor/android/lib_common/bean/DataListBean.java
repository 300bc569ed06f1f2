/*
 * Holds one list item decoded from JSON by Gson and passed between Android components as a
 * Parcelable. A single flat class carries fields for several unrelated kinds of record, grouped in
 * the declarations, so for any one item most fields stay at their default 0, false or null. Gson
 * fills the fields by reflection from their JSON keys, and the getters and setters only read or
 * assign single fields. writeToParcel and the Parcel constructor form a pair: the superclass data
 * goes first, then every field of this class in one fixed order. The two sequences must stay
 * identical for an instance to survive a round trip.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends NutrtionPlanBean, so every instance also carries that class's state, which is parceled
 * ahead of the fields declared here. Nothing in this class checks values, so any combination of
 * fields can be set.
 */
public class DataListBean extends NutrtionPlanBean implements Parcelable {

    /**
     * Builds an empty instance for callers or for Gson to fill. All primitives start at 0 or
     * false, and all references start at null, including the lists and the boxed activityType.
     */
    public DataListBean() {

    }

    private Byte activityType;

    @SerializedName("bodyEvaluaId")
    private int bodyEvaluaId;
    @SerializedName("channel")
    private int channel;
    /**
     * Times and dates here and below are kept as the raw strings from JSON, and nothing in this
     * class parses or compares them.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("data")
    private String data;
    @SerializedName("deviceType")
    private int deviceType;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("recordDate")
    private String recordDate;
    @SerializedName("status")
    private int status;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("userMemberId")
    private int userMemberId;
    @SerializedName("userType")
    private int userType;

    /**
     * Similar-looking fields are independent of one another. For example, readNumber here and
     * readNum further down, or likeNumber and likeNum, are separate JSON keys and separate parcel
     * slots, and setting one never changes the other.
     */
    @SerializedName("articleId")
    private int articleId;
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
    @SerializedName("title")
    private String title;
    @SerializedName("underway")
    private boolean underway;
    @SerializedName("recommendImgUrl")
    private String recommendImgUrl;

    @SerializedName("activityId")
    private int activityId;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("language")
    private String language;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    @SerializedName("shareImgUrl")
    private String shareImgUrl;
    @SerializedName("userAdvise")
    private String userAdvise;

    /**
     * Has no annotation, so its JSON key comes from Gson's naming policy applied to the field
     * name. It is parceled as one byte, and its accessors are isCanClickHistory() and
     * setCanClickHistory().
     */
    private boolean isCanClickHistory;

    /**
     * Weights are floats and are parceled with writeFloat, so they keep float precision only. A
     * value set as 65.3f comes back as the same float, not as a wider double.
     */
    @SerializedName("weight")
    private float weight;
    @SerializedName("fatWeight")
    private float fatWeight;

    @SerializedName("evaluateId")
    private int evaluateId;
    @SerializedName("userAdviseId")
    private int userAdviseId;
    /**
     * A null replyList stays null through the parcel, because writeStringList records a missing
     * list and createStringArrayList returns null for it. An empty list comes back as an empty
     * list.
     */
    @SerializedName("replyList")
    private List<String> replyList;

    @SerializedName("nickName")
    private String nickName;
    @SerializedName("content")
    private String content;
    @SerializedName("fansId")
    private int fansId;
    @SerializedName("pushDate")
    private String pushDate;

    /**
     * 1-待审核；2-未通过；3-通过
     */
    @SerializedName("state")
    private int state;
    @SerializedName("stateText")
    private String stateText;//状态描述
    @SerializedName("commentContentText")
    private String commentContentText;
    @SerializedName("contentImg")
    private String contentImg;//内容图片，多个用\分隔

    /**
     * 动态内容-有值显示，无值隐藏
     */
    @SerializedName("dynamicContent")
    private String dynamicContent;
    @SerializedName("dynamicImg")
    private String dynamicImg;//动态图片，多个用\分隔
    @SerializedName("prefixText")
    private String prefixText;//释文本前缀,转发区域用

    @SerializedName("commentContent")
    private String commentContent;

    /**
     * commentsContent has no annotation and is a separate field from commentContent above. Both
     * are written to the parcel one after the other, so each keeps its own value.
     */
    private String commentsContent;
    @SerializedName("dynamicId")
    private int dynamicId;
    @SerializedName("firstCommentId")
    private int firstCommentId;
    /**
     * firstCommentsId, unlike firstCommentId, has no annotation. The two are parceled
     * consecutively as separate ints.
     */
    private int firstCommentsId;

    @SerializedName("gender")
    private int gender;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("likeNum")
    private int likeNum;

    @SerializedName("userId")
    private int userId;
    /**
     * userIds is a String and is separate from the int userId above. Any layout of several ids
     * inside it is left to callers.
     */
    private String userIds;
    @SerializedName("userName")
    private String userName;
    /**
     * On parcelling, each SecondCommentListBean element goes through Parcel.writeValue, and
     * reading rebuilds the elements with that class's class loader.
     */
    @SerializedName("secondCommentList")
    private List<SecondCommentListBean> secondCommentList;




    /*********动态消息选中跳转需要 多余字段*/
    @SerializedName("secondCommentCount")
    private int secondCommentCount;//二级评论数量
    @SerializedName("isLike")
    private int isLike;//是否有点赞 用于动态页面处理 0-无点赞（不显示）；1-有点赞（显示）
    @SerializedName("replyText")
    private String replyText;//回复前缀  如果有则显示，没有则不显示
    @SerializedName("replyUserId")
    private int replyUserId;//回复对象的用户标识
    @SerializedName("replyUserName")
    private String replyUserName;//回复用户名称

    @SerializedName("myContent")
    private String myContent;//我的评论对应的内容

    /**
     * myUserIds has no annotation. It sits between myContent and commentsSecondId in the parcel
     * order just as it does here.
     */
    private String myUserIds;

    @SerializedName("commentsSecondId")
    private int commentsSecondId;//回复ID

    @SerializedName("collectionContent")
    private String collectionContent;//收藏后更新 保存成功更新

    @SerializedName("collectionImg")
    private String collectionImg;


    /**
     * Gson matches keys case-sensitively, so the JSON must spell this SecondCommentId with a
     * capital S. It is separate from commentsSecondId and from the secondCommentList and
     * secondCommentCount keys, and its accessors are getSecondCommentId and setSecondCommentId.
     */
    @SerializedName("SecondCommentId")
    private int SecondCommentId;//二级评论id

    @SerializedName("headImgUrl")
    private String headImgUrl;

    @SerializedName("readNum")
    private int readNum;//阅读数


    @SerializedName("experienceReportId")
    private int experienceReportId;
    @SerializedName("dynamicType")
    private int dynamicType;//1-图片；2-视频；3-文字

    /**
     * Uses the JSON key isHide. Its getter is isHide() and its setter is setHide(), which returns
     * this for chaining.
     */
    @SerializedName("isHide")
    private boolean isHide;
    @SerializedName("myTargetRecordId")
    private int myTargetRecordId;//我的拼图编号
    /**
     * A float like weight, parceled with writeFloat between myTargetRecordId and squareImg.
     */
    @SerializedName("targetWeight")
    private float targetWeight;
    @SerializedName("squareImg")
    private String squareImg;
    @SerializedName("description")
    private String description;//话题描述
    @SerializedName("hotImg")
    private String hotImg;//推荐  轮播图
    @SerializedName("listImg")
    private String listImg;//话题热门三个图
    @SerializedName("participateNumber")
    private int participateNumber;//参与人数
    @SerializedName("topicId")
    private int topicId;

    /**
     * 我要反馈页面，图片
     */
    @SerializedName("imageList")
    private List<String> imageList;
    @SerializedName("referUserId")
    private int referUserId;//分享我关注的用户，需传递此参数给后台

    /************饮食计划相关**********/
    private String classIconUrl;//饮食分类icon以下为我要反馈时的选择数据
    private String foodClassName;//饮食分类名称
    private int foodCount;     //饮食分类对应小类个数

    private int friendId;

    private int ufmId;


    /************运动模式相关**********/
    private double distance;//运动距离
    private int expendEnergy ;//消耗的能量（cal）；
    private int recordType ;//运动类型;
    private int runRecordId;//运动记录id
    private int runTime;//运动时间
    private int runType;//运动类型（1-室内跑步；2-户外跑步）
    /**
     * Example: a speed of 250 means 2.5 m/s, which is 9 km/h. Because the field is an int, speeds
     * are held in whole centimetres per second.
     */
    private int speed;//运动速度cm/s
    /**
     * stepNumber, stepTime and stepRecordId have no access modifier, so classes in this package
     * can read and assign them directly, bypassing the accessors. stepNumber is a long and is
     * parceled with writeLong, so counts above the int range survive.
     */
    long stepNumber;//步数
    double stepTime;//跑步时间
    int stepRecordId;//跑步记录ID


    private String signature;// 个性签名




    /**
     * Accessors are in alphabetical order, not declaration or parcel order. Adding a field needs
     * its accessors here and, separately, its place in both writeToParcel and the Parcel
     * constructor.
     */
    public int getActivityId() {
        return activityId;
    }

    /**
     * May return null, since the field is a boxed Byte. Unboxing the result into a byte without a
     * null check throws NullPointerException when no value was set.
     */
    public Byte getActivityType() {
        return activityType;
    }

    public int getArticleId() {
        return articleId;
    }

    public int getBodyEvaluaId() {
        return bodyEvaluaId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getChannel() {
        return channel;
    }

    public String getClassIconUrl() {
        return classIconUrl;
    }

    public String getCollectionContent() {
        return collectionContent;
    }

    public String getCollectionImg() {
        return collectionImg;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentContentText() {
        return commentContentText;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    public int getCommentsSecondId() {
        return commentsSecondId;
    }

    public String getContent() {
        return content;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public double getDistance() {
        return distance;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getDynamicImg() {
        return dynamicImg;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public int getExpendEnergy() {
        return expendEnergy;
    }

    public int getExperienceReportId() {
        return experienceReportId;
    }

    public int getFansId() {
        return fansId;
    }

    public float getFatWeight() {
        return fatWeight;
    }

    public int getFirstCommentId() {
        return firstCommentId;
    }

    public int getFirstCommentsId() {
        return firstCommentsId;
    }

    /**
     * Reads followNickName, which is declared at the very end of the class, after the Parcel
     * constructor.
     */
    public String getFollowNickName() {
        return followNickName;
    }

    public String getFoodClassName() {
        return foodClassName;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public int getFriendId() {
        return friendId;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getHotImg() {
        return hotImg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes the returned list
     * changes this bean and what it later parcels. The same holds for getReplyList and
     * getSecondCommentList.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getLanguage() {
        return language;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getListImg() {
        return listImg;
    }

    public String getMyContent() {
        return myContent;
    }

    public int getMyTargetRecordId() {
        return myTargetRecordId;
    }

    public String getMyUserIds() {
        return myUserIds;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrigin() {
        return origin;
    }

    public int getParticipateNumber() {
        return participateNumber;
    }

    public String getPrefixText() {
        return prefixText;
    }

    public String getPushDate() {
        return pushDate;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public String getRecommendImgUrl() {
        return recommendImgUrl;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getReferUserId() {
        return referUserId;
    }

    public List<String> getReplyList() {
        return replyList;
    }

    public String getReplyText() {
        return replyText;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getRunRecordId() {
        return runRecordId;
    }

    public int getRunTime() {
        return runTime;
    }

    public int getRunType() {
        return runType;
    }

    public int getSecondCommentCount() {
        return secondCommentCount;
    }

    public int getSecondCommentId() {
        return SecondCommentId;
    }

    /**
     * After a parcel round trip this is never null, because the Parcel constructor always creates
     * an ArrayList first. A bean decoded from JSON that lacks the key returns null here.
     */
    public List<SecondCommentListBean> getSecondCommentList() {
        return secondCommentList;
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

    public String getSignature() {
        return signature;
    }

    public int getSpeed() {
        return speed;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public int getStatus() {
        return status;
    }

    public long getStepNumber() {
        return stepNumber;
    }

    public int getStepRecordId() {
        return stepRecordId;
    }

    public double getStepTime() {
        return stepTime;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getUfmId() {
        return ufmId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAdvise() {
        return userAdvise;
    }

    public int getUserAdviseId() {
        return userAdviseId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserIds() {
        return userIds;
    }

    public int getUserMemberId() {
        return userMemberId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isCanClickHistory() {
        return isCanClickHistory;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isUnderway() {
        return underway;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(Byte activityType) {
        this.activityType = activityType;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setBodyEvaluaId(int bodyEvaluaId) {
        this.bodyEvaluaId = bodyEvaluaId;
    }

    public void setCanClickHistory(boolean canClickHistory) {
        isCanClickHistory = canClickHistory;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setClassIconUrl(String classIconUrl) {
        this.classIconUrl = classIconUrl;
    }

    public void setCollectionContent(String collectionContent) {
        this.collectionContent = collectionContent;
    }

    public void setCollectionImg(String collectionImg) {
        this.collectionImg = collectionImg;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentContentText(String commentContentText) {
        this.commentContentText = commentContentText;
    }

    public void setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
    }

    public void setCommentsSecondId(int commentsSecondId) {
        this.commentsSecondId = commentsSecondId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicImg(String dynamicImg) {
        this.dynamicImg = dynamicImg;
    }

    /**
     * Returns this so calls can be chained, as in new
     * DataListBean().setDynamicType(1).setHide(false). Only some setters do this and the rest
     * return void, so a chain has to end at a void setter. Gson assigns fields directly, so these
     * return types have no effect on decoding.
     */
    public DataListBean setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
        return this;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setExpendEnergy(int expendEnergy) {
        this.expendEnergy = expendEnergy;
    }

    public void setExperienceReportId(int experienceReportId) {
        this.experienceReportId = experienceReportId;
    }

    public void setFansId(int fansId) {
        this.fansId = fansId;
    }

    public void setFatWeight(float fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setFirstCommentId(int firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public void setFirstCommentsId(int firstCommentsId) {
        this.firstCommentsId = firstCommentsId;
    }

    public void setFollowNickName(String followNickName) {
        this.followNickName = followNickName;
    }

    public void setFoodClassName(String foodClassName) {
        this.foodClassName = foodClassName;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public DataListBean setHide(boolean hide) {
        isHide = hide;
        return this;
    }

    public void setHotImg(String hotImg) {
        this.hotImg = hotImg;
    }

    /**
     * Stores the caller's list reference itself. Later changes the caller makes to that list show
     * up in this bean and in what gets parceled.
     */
    public DataListBean setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setMyContent(String myContent) {
        this.myContent = myContent;
    }

    public DataListBean setMyTargetRecordId(int myTargetRecordId) {
        this.myTargetRecordId = myTargetRecordId;
        return this;
    }

    public void setMyUserIds(String myUserIds) {
        this.myUserIds = myUserIds;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setParticipateNumber(int participateNumber) {
        this.participateNumber = participateNumber;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText = prefixText;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public DataListBean setReadNum(int readNum) {
        this.readNum = readNum;
        return this;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public void setRecommendImgUrl(String recommendImgUrl) {
        this.recommendImgUrl = recommendImgUrl;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public DataListBean setReferUserId(int referUserId) {
        this.referUserId = referUserId;
        return this;
    }

    public void setReplyList(List<String> replyList) {
        this.replyList = replyList;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setRunRecordId(int runRecordId) {
        this.runRecordId = runRecordId;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public void setSecondCommentCount(int secondCommentCount) {
        this.secondCommentCount = secondCommentCount;
    }

    /**
     * The parameter is the lower-case secondCommentId, but the assignment targets the capital-S
     * field. It therefore sets the value that getSecondCommentId returns.
     */
    public void setSecondCommentId(int secondCommentId) {
        SecondCommentId = secondCommentId;
    }

    public void setSecondCommentList(List<SecondCommentListBean> secondCommentList) {
        this.secondCommentList = secondCommentList;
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

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public DataListBean setSquareImg(String squareImg) {
        this.squareImg = squareImg;
        return this;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStepNumber(long stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setStepRecordId(int stepRecordId) {
        this.stepRecordId = stepRecordId;
    }

    public void setStepTime(double stepTime) {
        this.stepTime = stepTime;
    }

    public DataListBean setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataListBean setTypeId(int typeId) {
        this.typeId = typeId;
        return this;
    }

    public void setUfmId(int ufmId) {
        this.ufmId = ufmId;
    }

    public void setUnderway(boolean underway) {
        this.underway = underway;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAdvise(String userAdvise) {
        this.userAdvise = userAdvise;
    }

    public void setUserAdviseId(int userAdviseId) {
        this.userAdviseId = userAdviseId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }




    /**
     * Android rebuilds instances through this public static field named CREATOR. Its
     * createFromParcel and newArray are the only ways the framework creates this type from a
     * Parcel.
     */
    public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
        @Override
        public DataListBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the superclass data and
            // then every field in write order.
            return new DataListBean(source);
        }

        @Override
        public DataListBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The framework fills the
            // slots when it unparcels arrays.
            return new DataListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parceled data holds no file descriptors. Nothing written here is a
        // descriptor.
        return 0;
    }

    /**
     * Writes the superclass state and then each field in one fixed order. The Parcel constructor
     * must read the same order and types, because a Parcel carries no field names. For example, if
     * a writeInt were added before createTime here but not read there, the reader would take that
     * int as createTime's length prefix, and every later field would be read from the wrong
     * offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the constructor's super(in) consumes the superclass portion
        // before any field of this class is read.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.bodyEvaluaId);
        dest.writeInt(this.channel);
        dest.writeString(this.createTime);
        dest.writeString(this.data);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.typeId);
        dest.writeString(this.recordDate);
        dest.writeInt(this.status);
        dest.writeString(this.updateTime);
        dest.writeInt(this.userMemberId);
        dest.writeInt(this.userType);
        dest.writeInt(this.articleId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.collectionNumber);
        dest.writeString(this.coverImg);
        dest.writeString(this.detailImg);
        dest.writeInt(this.likeNumber);
        dest.writeString(this.origin);
        dest.writeInt(this.readNumber);
        dest.writeString(this.recommendImg);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImg);
        dest.writeString(this.shareTitle);
        dest.writeString(this.title);
        // Each boolean goes in as one byte, 1 or 0. The constructor turns any nonzero byte back
        // into true, so the pair restores the value exactly.
        dest.writeByte(this.underway ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommendImgUrl);
        dest.writeInt(this.activityId);
        dest.writeString(this.endTime);
        dest.writeString(this.imgUrl);
        dest.writeString(this.language);
        dest.writeString(this.startTime);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.userAdvise);
        dest.writeByte(this.isCanClickHistory ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.fatWeight);
        dest.writeInt(this.evaluateId);
        dest.writeInt(this.userAdviseId);
        dest.writeStringList(this.replyList);
        dest.writeString(this.nickName);
        dest.writeString(this.content);
        dest.writeInt(this.fansId);
        dest.writeString(this.pushDate);
        dest.writeInt(this.state);
        dest.writeString(this.stateText);
        dest.writeString(this.commentContentText);
        dest.writeString(this.contentImg);
        dest.writeString(this.dynamicContent);
        dest.writeString(this.dynamicImg);
        dest.writeString(this.prefixText);
        dest.writeString(this.commentContent);
        dest.writeString(this.commentsContent);
        dest.writeInt(this.dynamicId);
        dest.writeInt(this.firstCommentId);
        dest.writeInt(this.firstCommentsId);
        dest.writeInt(this.gender);
        dest.writeString(this.headImg);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.userId);
        dest.writeString(this.userIds);
        dest.writeString(this.userName);
        // writeList sends each element through writeValue, so each SecondCommentListBean must be a
        // type Parcel can write, such as Parcelable or Serializable; otherwise writing throws at
        // run time.
        dest.writeList(this.secondCommentList);
        dest.writeInt(this.secondCommentCount);
        dest.writeInt(this.isLike);
        dest.writeString(this.replyText);
        dest.writeInt(this.replyUserId);
        dest.writeString(this.replyUserName);
        dest.writeString(this.myContent);
        dest.writeString(this.myUserIds);
        dest.writeInt(this.commentsSecondId);
        dest.writeString(this.collectionContent);
        dest.writeString(this.collectionImg);
        dest.writeInt(this.SecondCommentId);
        dest.writeString(this.headImgUrl);
        dest.writeInt(this.readNum);
        dest.writeInt(this.experienceReportId);
        dest.writeInt(this.dynamicType);
        dest.writeByte(this.isHide ? (byte) 1 : (byte) 0);
        dest.writeInt(this.myTargetRecordId);
        dest.writeFloat(this.targetWeight);
        dest.writeString(this.squareImg);
        dest.writeString(this.description);
        dest.writeString(this.hotImg);
        dest.writeString(this.listImg);
        dest.writeInt(this.participateNumber);
        dest.writeInt(this.topicId);
        // Handled the same way as replyList: a null list stays null, and the strings are written
        // into the parcel rather than shared.
        dest.writeStringList(this.imageList);
        dest.writeInt(this.referUserId);
        dest.writeString(this.classIconUrl);
        dest.writeString(this.foodClassName);
        dest.writeInt(this.foodCount);
        dest.writeInt(this.friendId);
        dest.writeInt(this.ufmId);
        // distance and stepTime are doubles, matched by readDouble in the constructor. Writing
        // either as a float or int on only one side would shift every later field.
        dest.writeDouble(this.distance);
        dest.writeInt(this.expendEnergy);
        dest.writeInt(this.recordType);
        dest.writeInt(this.runRecordId);
        dest.writeInt(this.runTime);
        dest.writeInt(this.runType);
        dest.writeInt(this.speed);
        dest.writeLong(this.stepNumber);
        dest.writeDouble(this.stepTime);
        dest.writeInt(this.stepRecordId);
        dest.writeString(this.signature);
        // followNickName is declared at the bottom of the class, but only this position in the
        // write order matters, not where it is declared.
        dest.writeString(this.followNickName);
        // writeValue accepts a null Byte, so a missing activityType stays null after the round trip.
        dest.writeValue(this.activityType);
    }

    /**
     * Rebuilds an instance from a Parcel. It is called by CREATOR and is protected so subclasses
     * can chain to it with super(in). It must read exactly what writeToParcel wrote, in the same
     * order and with the same types.
     */
    protected DataListBean(Parcel in) {
        // Reads the superclass portion first, matching the super.writeToParcel call at the start
        // of the write.
        super(in);
        this.bodyEvaluaId = in.readInt();
        this.channel = in.readInt();
        this.createTime = in.readString();
        this.data = in.readString();
        this.deviceType = in.readInt();
        this.typeId = in.readInt();
        this.recordDate = in.readString();
        this.status = in.readInt();
        this.updateTime = in.readString();
        this.userMemberId = in.readInt();
        this.userType = in.readInt();
        this.articleId = in.readInt();
        this.categoryName = in.readString();
        this.collectionNumber = in.readInt();
        this.coverImg = in.readString();
        this.detailImg = in.readString();
        this.likeNumber = in.readInt();
        this.origin = in.readString();
        this.readNumber = in.readInt();
        this.recommendImg = in.readString();
        this.shareContent = in.readString();
        this.shareImg = in.readString();
        this.shareTitle = in.readString();
        this.title = in.readString();
        // Any nonzero byte means true. writeToParcel only ever writes 1 or 0 for its three
        // booleans.
        this.underway = in.readByte() != 0;
        this.recommendImgUrl = in.readString();
        this.activityId = in.readInt();
        this.endTime = in.readString();
        this.imgUrl = in.readString();
        this.language = in.readString();
        this.startTime = in.readString();
        this.type = in.readInt();
        this.url = in.readString();
        this.shareImgUrl = in.readString();
        this.userAdvise = in.readString();
        this.isCanClickHistory = in.readByte() != 0;
        this.weight = in.readFloat();
        this.fatWeight = in.readFloat();
        this.evaluateId = in.readInt();
        this.userAdviseId = in.readInt();
        // Returns null when the writer stored a null list, otherwise a new ArrayList holding the
        // strings.
        this.replyList = in.createStringArrayList();
        this.nickName = in.readString();
        this.content = in.readString();
        this.fansId = in.readInt();
        this.pushDate = in.readString();
        this.state = in.readInt();
        this.stateText = in.readString();
        this.commentContentText = in.readString();
        this.contentImg = in.readString();
        this.dynamicContent = in.readString();
        this.dynamicImg = in.readString();
        this.prefixText = in.readString();
        this.commentContent = in.readString();
        this.commentsContent = in.readString();
        this.dynamicId = in.readInt();
        this.firstCommentId = in.readInt();
        this.firstCommentsId = in.readInt();
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.likeNum = in.readInt();
        this.userId = in.readInt();
        this.userIds = in.readString();
        this.userName = in.readString();
        // The list is created before reading, so secondCommentList is an ArrayList here even when
        // the writer's list was null or empty.
        this.secondCommentList = new ArrayList<SecondCommentListBean>();
        // readList appends the elements to the list passed in, using this class loader to find the
        // element classes.
        in.readList(this.secondCommentList, SecondCommentListBean.class.getClassLoader());
        this.secondCommentCount = in.readInt();
        this.isLike = in.readInt();
        this.replyText = in.readString();
        this.replyUserId = in.readInt();
        this.replyUserName = in.readString();
        this.myContent = in.readString();
        this.myUserIds = in.readString();
        this.commentsSecondId = in.readInt();
        this.collectionContent = in.readString();
        this.collectionImg = in.readString();
        this.SecondCommentId = in.readInt();
        this.headImgUrl = in.readString();
        this.readNum = in.readInt();
        this.experienceReportId = in.readInt();
        this.dynamicType = in.readInt();
        this.isHide = in.readByte() != 0;
        this.myTargetRecordId = in.readInt();
        this.targetWeight = in.readFloat();
        this.squareImg = in.readString();
        this.description = in.readString();
        this.hotImg = in.readString();
        this.listImg = in.readString();
        this.participateNumber = in.readInt();
        this.topicId = in.readInt();
        this.imageList = in.createStringArrayList();
        this.referUserId = in.readInt();
        this.classIconUrl = in.readString();
        this.foodClassName = in.readString();
        this.foodCount = in.readInt();
        this.friendId = in.readInt();
        this.ufmId = in.readInt();
        this.distance = in.readDouble();
        this.expendEnergy = in.readInt();
        this.recordType = in.readInt();
        this.runRecordId = in.readInt();
        this.runTime = in.readInt();
        this.runType = in.readInt();
        this.speed = in.readInt();
        this.stepNumber = in.readLong();
        this.stepTime = in.readDouble();
        this.stepRecordId = in.readInt();
        this.signature = in.readString();
        // Matches the followNickName write. New fields go after the activityType read and after
        // the matching write.
        this.followNickName = in.readString();
        // readValue returns Object, so the result is cast back to Byte. It is null whenever the
        // writer stored a null activityType.
        this.activityType = (Byte) in.readValue(Byte.class.getClassLoader());
    }
    /**
     * A normal instance field despite sitting after the constructor. It has no annotation, so Gson
     * maps it by its field name under the default policy, and it is parceled just before
     * activityType.
     */
    private String followNickName;//被关注用户的昵称






}
