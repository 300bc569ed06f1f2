/*
 * Holds one virtual-account profile that is stored as a Room row in table VIRTUAL_LIST_BEAN and
 * passed between components as a Parcelable. Room generates the primary key rowid. userId is an
 * ordinary column, so the schema does not stop two rows from sharing a userId. The parcel order
 * differs from the field order: both booleans are written as bytes after status, and the two Long
 * values come last. The Parcel constructor must match that order exactly.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "VIRTUAL_LIST_BEAN")
public class VirtualListBean implements Parcelable {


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
    @ColumnInfo(name = "NEED_BIND_MOBILE_PHONE")
    private boolean needBindMobilePhone;
    @ColumnInfo(name = "NEED_UPDATE")
    private boolean needUpdate;
    @ColumnInfo(name = "NICK_NAME")
    private String nickName;
    @ColumnInfo(name = "STATUS")
    private int status;
    @ColumnInfo(name = "USER_ID")
    private Long userId;
    @PrimaryKey(autoGenerate = true)
    private Long rowid;

    /**
     * Room ignores this constructor. rowid is left null here, so inserting the result gets a
     * generated key.
     */
    @Ignore
    public VirtualListBean(int birthday, String email, int gender, String headImg, String headImgSmall, int height, String mobilePhone, boolean needBindMobilePhone, boolean needUpdate, String nickName, int status, Long userId) {
        this.birthday = birthday;
        this.email = email;
        this.gender = gender;
        this.headImg = headImg;
        this.headImgSmall = headImgSmall;
        this.height = height;
        this.mobilePhone = mobilePhone;
        this.needBindMobilePhone = needBindMobilePhone;
        this.needUpdate = needUpdate;
        this.nickName = nickName;
        this.status = status;
        this.userId = userId;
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

    /**
     * Named with "get" rather than "is". Room still pairs it with the boolean field.
     */
    public boolean getNeedBindMobilePhone() {
        return needBindMobilePhone;
    }

    public boolean getNeedUpdate() {
        return needUpdate;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getRowid() {
        return rowid;
    }

    public int getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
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

    public void setNeedBindMobilePhone(boolean needBindMobilePhone) {
        this.needBindMobilePhone = needBindMobilePhone;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Room calls this to fill the key when it loads a row.
     */
    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
        dest.writeInt(this.status);
        // A Parcel has no boolean slot here, so true is written as 1 and false as 0.
        dest.writeByte(this.needBindMobilePhone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        dest.writeValue(this.userId);
        dest.writeValue(this.rowid);
    }

    public VirtualListBean() {
    }

    protected VirtualListBean(Parcel in) {
        this.birthday = in.readInt();
        this.email = in.readString();
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.headImgSmall = in.readString();
        this.height = in.readInt();
        this.mobilePhone = in.readString();
        this.nickName = in.readString();
        this.status = in.readInt();
        // Any byte other than 0 reads as true, which matches the 1 or 0 written above.
        this.needBindMobilePhone = in.readByte() != 0;
        this.needUpdate = in.readByte() != 0;
        // readValue returns null when a null id was written, so a rowid not yet assigned stays
        // null.
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.rowid = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<VirtualListBean> CREATOR = new Creator<VirtualListBean>() {
        @Override
        public VirtualListBean createFromParcel(Parcel source) {
            return new VirtualListBean(source);
        }

        @Override
        public VirtualListBean[] newArray(int size) {
            return new VirtualListBean[size];
        }
    };
}
