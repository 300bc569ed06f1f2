/*
 * Holds data about one target user: id, name, type, gender and head image, plus cover image,
 * signature, location, constellation, register time, follow state and follow nickname. It also has
 * three boolean flags and a CountMapBean of counters. Fields are plain storage with getters and
 * void setters. countMap is a separate object that stays null until setCountMap is called.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class MainPageBean {
    private String city;
    private String constellation;
    private CountMapBean countMap;
    private String coverImg;
    private String followNickName;
    /**
     * followState is a bare int whose codes are not named here, and it reads 0 when unset.
     */
    private int followState;
    /**
     * The getters for the flags are isHide, isIsMe and isZhiMei, while the setters are setIsHide,
     * setIsMe and setIsZhiMei. Getter and setter names therefore do not pair up in one pattern,
     * and code that finds accessors by name must use these exact forms.
     */
    private boolean isHide;
    private boolean isMe;
    private boolean isZhiMei;
    private String province;
    private String registerTime;
    private String signature;
    private int targetGender;
    private String targetHeadImg;
    /**
     * targetUserId defaults to 0, so an id of 0 cannot be told apart from an absent one.
     */
    private int targetUserId;
    private String targetUserName;
    private int targetUserType;

    /**
     * Groups five int counters, which all read 0 until set; none is checked for being negative.
     */
    public static class CountMapBean {
        private int commentCount;
        private int dynamicCount;
        private int fansCount;
        private int followCount;
        private int likeCount;

        public int getCommentCount() {
            return this.commentCount;
        }

        public int getDynamicCount() {
            return this.dynamicCount;
        }

        public int getFansCount() {
            return this.fansCount;
        }

        public int getFollowCount() {
            return this.followCount;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }

    public String getCity() {
        return this.city;
    }

    public String getConstellation() {
        return this.constellation;
    }

    /**
     * Returns null unless setCountMap was called or a deserializer filled the field, so check for
     * null before reading any count.
     */
    public CountMapBean getCountMap() {
        return this.countMap;
    }

    public String getCoverImg() {
        return this.coverImg;
    }

    public String getFollowNickName() {
        return this.followNickName;
    }

    public int getFollowState() {
        return this.followState;
    }

    public String getProvince() {
        return this.province;
    }

    public String getRegisterTime() {
        return this.registerTime;
    }

    public String getSignature() {
        return this.signature;
    }

    public int getTargetGender() {
        return this.targetGender;
    }

    public String getTargetHeadImg() {
        return this.targetHeadImg;
    }

    public int getTargetUserId() {
        return this.targetUserId;
    }

    public String getTargetUserName() {
        return this.targetUserName;
    }

    public int getTargetUserType() {
        return this.targetUserType;
    }

    public boolean isHide() {
        return this.isHide;
    }

    /**
     * Named isIsMe because the field itself is isMe. Renaming either one changes the accessor that
     * callers and any name-based binding rely on.
     */
    public boolean isIsMe() {
        return this.isMe;
    }

    public boolean isZhiMei() {
        return this.isZhiMei;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountMap(CountMapBean countMap) {
        this.countMap = countMap;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFollowNickName(String followNickName) {
        this.followNickName = followNickName;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setIsMe(boolean isMe) {
        this.isMe = isMe;
    }

    public void setIsZhiMei(boolean isZhiMei) {
        this.isZhiMei = isZhiMei;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTargetGender(int targetGender) {
        this.targetGender = targetGender;
    }

    public void setTargetHeadImg(String targetHeadImg) {
        this.targetHeadImg = targetHeadImg;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserType(int targetUserType) {
        this.targetUserType = targetUserType;
    }
}
