/*
 * Holds one user's profile (contact details, avatar URLs, body measurements and identifiers) as a
 * mutable bean that Android components can pass to each other through a Parcel. Callers fill it
 * with the no-argument constructor and the setters. writeToParcel and the protected Parcel
 * constructor must walk the fields in the same order, and CREATOR connects the two for the
 * platform. getRealHeadImg is the only accessor that derives its value instead of returning a
 * field.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;

public class BaseUserBean implements Parcelable {

    private int birthday;
    private String email;
    private int gender;
    private String headImg;
    private String headImgSmall;
    private int height;
    private float weight;
    private String mobilePhone;
    private String nickName;
    /**
     * Boxed so it can be null; writeValue and readValue carry that null through a Parcel as
     * distinct from zero.
     */
    private Long currentId;
    private int userId;
    /**
     * Parcelled as its ordinal, so reordering or inserting UserType constants changes which
     * constant an existing parcel decodes to.
     */
    private UserType userType;
    private int mother;
    private boolean check;
    private boolean needUpdate;

    public BaseUserBean() {
    }

    public int getBirthday() {
        return birthday;
    }

    public Long getCurrentId() {
        return currentId;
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

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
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

    /**
     * Prefers the small avatar and falls back to headImg only when EmptyUtils.isEmpty reports
     * headImgSmall empty. For example, headImgSmall "" with headImg "a.png" yields "a.png", while
     * headImgSmall "s.png" yields "s.png" whatever headImg holds.
     */
    public String getRealHeadImg() {
        return EmptyUtils.isEmpty(headImgSmall) ? headImg : headImgSmall;
    }

    public int getUserId() {
        return userId;
    }

    public UserType getUserType() {
        return userType;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCurrentId(Long currentId) {
        this.currentId = currentId;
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

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "BaseUserBean{" +
                "birthday=" + birthday +
                ", email='" + email + '\'' +
                ", gender=" + gender +
                ", headImg='" + headImg + '\'' +
                ", headImgSmall='" + headImgSmall + '\'' +
                ", height=" + height +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", currentId=" + currentId +
                ", userId=" + userId +
                ", userType=" + userType +
                ", needUpdate=" + needUpdate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format, and the Parcel constructor reads the same sequence.
        // Any field added, removed or moved must change both methods identically, or each later
        // read lands on the wrong value. Note that weight, mother and check come after needUpdate.
        dest.writeInt(this.birthday);
        dest.writeString(this.email);
        dest.writeInt(this.gender);
        dest.writeString(this.headImg);
        dest.writeString(this.headImgSmall);
        dest.writeInt(this.height);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.nickName);
        dest.writeValue(this.currentId);
        dest.writeInt(this.userId);
        // A null userType is written as -1, which can never be a real ordinal.
        dest.writeInt(this.userType == null ? -1 : this.userType.ordinal());
        // A boolean travels as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.weight);
        dest.writeInt(this.mother);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
    }

    protected BaseUserBean(Parcel in) {
        this.birthday = in.readInt();
        this.email = in.readString();
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.headImgSmall = in.readString();
        this.height = in.readInt();
        this.mobilePhone = in.readString();
        this.nickName = in.readString();
        // Long's class loader lets readValue rebuild the boxed value written by writeValue, and a
        // stored null comes back as null.
        this.currentId = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readInt();
        int tmpUserType = in.readInt();
        // -1 maps back to null. Any other value indexes UserType.values(), so a value outside that
        // array throws ArrayIndexOutOfBoundsException.
        this.userType = tmpUserType == -1 ? null : UserType.values()[tmpUserType];
        // Any non-zero byte reads as true, matching the 1/0 encoding used when writing.
        this.needUpdate = in.readByte() != 0;
        this.weight = in.readFloat();
        this.mother = in.readInt();
        this.check = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild instances and typed arrays from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<BaseUserBean> CREATOR = new Creator<BaseUserBean>() {
        @Override
        public BaseUserBean createFromParcel(Parcel source) {
            return new BaseUserBean(source);
        }

        @Override
        public BaseUserBean[] newArray(int size) {
            return new BaseUserBean[size];
        }
    };
}
