package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Bean对象
 */
@Entity(tableName = "USER_BEAN")
public class UserBean implements Parcelable {

    @ColumnInfo(name = "BIRTHDAY")
    private int birthday;
    @ColumnInfo(name = "EMAIL")
    private String email;
    @ColumnInfo(name = "GENDER")
    private int gender;
    @ColumnInfo(name = "HEAD_IMG")
    private String headImg;
    @ColumnInfo(name = "HEAD_IMG_SMALL")
    private String headImgSmall;
    @ColumnInfo(name = "HEIGHT")
    private int height;
    @ColumnInfo(name = "MOBILE_PHONE")
    private String mobilePhone;
    @ColumnInfo(name = "NICK_NAME")
    private String nickName;
    @ColumnInfo(name = "SESSION_TOKEN")
    private Long sessionToken;
    @ColumnInfo(name = "STATUS")
    private int status;
    @ColumnInfo(name = "SEARCH_MOBILE_PHONE")
    private int searchMobilePhone;
    @ColumnInfo(name = "NEED_BIND_MOBILE_PHONE")
    private boolean needBindMobilePhone;
    @ColumnInfo(name = "NEED_UPDATE")
    private boolean needUpdate;
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long userId;
    private int mother;
    private float weight;

    public UserBean() {
    }

    @Ignore
    public UserBean(int birthday, String email, int gender, String headImg, String headImgSmall, int height, String mobilePhone, String nickName, Long sessionToken, int status, int searchMobilePhone, boolean needBindMobilePhone, boolean needUpdate, Long userId, int mother, float weight) {
        this.birthday = birthday;
        this.email = email;
        this.gender = gender;
        this.headImg = headImg;
        this.headImgSmall = headImgSmall;
        this.height = height;
        this.mobilePhone = mobilePhone;
        this.nickName = nickName;
        this.sessionToken = sessionToken;
        this.status = status;
        this.searchMobilePhone = searchMobilePhone;
        this.needBindMobilePhone = needBindMobilePhone;
        this.needUpdate = needUpdate;
        this.userId = userId;
        this.mother = mother;
        this.weight = weight;
    }

    public int getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public int getHeight() {
        return height;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getMother() {
        return mother;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSearchMobilePhone() {
        return searchMobilePhone;
    }

    public Long getSessionToken() {
        return sessionToken;
    }

    public int getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isNeedBindMobilePhone() {
        return needBindMobilePhone;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadImgSmall(String headImgSmall) {
        this.headImgSmall = headImgSmall;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMother(int mother) {
        this.mother = mother;
    }

    public void setNeedBindMobilePhone(boolean needBindMobilePhone) {
        this.needBindMobilePhone = needBindMobilePhone;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSearchMobilePhone(int searchMobilePhone) {
        this.searchMobilePhone = searchMobilePhone;
    }

    public void setSessionToken(Long sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.birthday);
        dest.writeString(this.email);
        dest.writeInt(this.gender);
        dest.writeString(this.headImg);
        dest.writeString(this.headImgSmall);
        dest.writeInt(this.height);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.nickName);
        dest.writeValue(this.sessionToken);
        dest.writeInt(this.status);
        dest.writeInt(this.searchMobilePhone);
        dest.writeByte(this.needBindMobilePhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        dest.writeValue(this.userId);
        dest.writeInt(this.mother);
        dest.writeFloat(this.weight);
    }

    protected UserBean(Parcel in) {
        this.birthday = in.readInt();
        this.email = in.readString();
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.headImgSmall = in.readString();
        this.height = in.readInt();
        this.mobilePhone = in.readString();
        this.nickName = in.readString();
        this.sessionToken = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readInt();
        this.searchMobilePhone = in.readInt();
        this.needBindMobilePhone = in.readByte() != 0;
        this.needUpdate = in.readByte() != 0;
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.mother = in.readInt();
        this.weight = in.readFloat();
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
