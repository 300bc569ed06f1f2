/*
 * Holds a recommendation list whose entries each describe one user: id, nickname, signature, head
 * image string, gender, a hide flag and several integer codes. The outer type exposes the list
 * only through a getter. RecommendListBean is a plain mutable holder with a getter and setter for
 * every field.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

import java.util.List;

public class RecommendUserBean {

    private List<RecommendListBean> recommendList;

    /**
     * Returns the stored reference, which stays null if nothing assigned it.
     */
    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    /**
     * Fields are unset until a setter runs, so the ints read 0, hide reads false and the strings
     * read null. No setter validates or links values; for example, setState(2) leaves userStatus
     * untouched.
     */
    public static class RecommendListBean {

        private int gender;
        private String headImg;
        private boolean hide;
        private String nickName;
        private String signature;
        private int state;
        private int userId;
        private int userStatus;
        private int userType;

        public int getGender() {
            return gender;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSignature() {
            return signature;
        }

        public int getState() {
            return state;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public int getUserType() {
            return userType;
        }

        public boolean isHide() {
            return hide;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
