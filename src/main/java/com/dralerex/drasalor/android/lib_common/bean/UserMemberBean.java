/*
 * Holds one member profile that is stored as a Room row in table USER_MEMBER_BEAN and can be
 * passed between Android components as a Parcelable. Room maps each field that is not marked
 * @Ignore to a column: the named ones through @ColumnInfo, and babyId, choose and mother under
 * their own field names. The four @Ignore fields are neither stored by Room nor written to the
 * parcel, so they come back null after either round trip. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "USER_MEMBER_BEAN")
public class UserMemberBean implements Parcelable {

    @ColumnInfo(name = "BIRTHDAY")
    private int birthday;
    @ColumnInfo(name = "GENDER")
    private int gender;
    @ColumnInfo(name = "HEAD_IMG")
    private String headImg;
    @ColumnInfo(name = "HEAD_IMG_SMALL")
    private String headImgSmall;
    @ColumnInfo(name = "HEIGHT")
    private int height;
    /**
     * Stored in column "_id" and used as the primary key. It has no autoGenerate, so the value set
     * here is the key that gets written.
     */
    @ColumnInfo(name = "_id")
    @PrimaryKey
    private Long memberId;
    @ColumnInfo(name = "NICK_NAME")
    private String nickName;
    @ColumnInfo(name = "USER_ID")
    private Long userId;

    private Long babyId;

    /**
     * babyCheck treats only the value 1 as selected. The default 0, or any other value, reads as
     * not selected.
     */
    private int choose;



    private int mother;

    // 体验模式孕妈的孕前体重、孕周、孕天与日期
    @Ignore
    private Float weightOld;
    @Ignore
    private Integer pregnancyWeek;
    @Ignore
    private Integer pregnancyDay;
    @Ignore
    private Date date;

    /**
     * Room skips this constructor and builds rows with the no-argument constructor plus setters.
     * babyId and choose stay at null and 0 here.
     */
    @Ignore
    public UserMemberBean(int birthday, int gender, String headImg, String headImgSmall, int height, Long memberId, String nickName, Long userId, int mother) {
        this.birthday = birthday;
        this.gender = gender;
        this.headImg = headImg;
        this.headImgSmall = headImgSmall;
        this.height = height;
        this.memberId = memberId;
        this.nickName = nickName;
        this.userId = userId;
        this.mother = mother;
    }

    /**
     * For example, after setChoose(1) this returns true, and after setChoose(2) it returns false.
     */
    public boolean babyCheck() {
        return choose == 1;
    }

    public Long getBabyId() {
        return babyId;
    }

    public int getBirthday() {
        return birthday;
    }

    public int getChoose() {
        return choose;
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

    public Long getMemberId() {
        return memberId;
    }

    public int getMother() {
        return mother;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setBabyId(Long babyId) {
        this.babyId = babyId;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setChoose(int choose) {
        this.choose = choose;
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

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setMother(int mother) {
        this.mother = mother;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Float getWeightOld() {
        return weightOld;
    }

    public void setWeightOld(Float weightOld) {
        this.weightOld = weightOld;
    }

    public Integer getPregnancyWeek() {
        return pregnancyWeek;
    }

    public void setPregnancyWeek(Integer pregnancyWeek) {
        this.pregnancyWeek = pregnancyWeek;
    }

    public Integer getPregnancyDay() {
        return pregnancyDay;
    }

    public void setPregnancyDay(Integer pregnancyDay) {
        this.pregnancyDay = pregnancyDay;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.birthday);
        dest.writeInt(this.gender);
        dest.writeString(this.headImg);
        dest.writeString(this.headImgSmall);
        dest.writeInt(this.height);
        dest.writeValue(this.memberId);
        dest.writeString(this.nickName);
        dest.writeValue(this.userId);
        dest.writeValue(this.babyId);
        dest.writeInt(this.choose);
        dest.writeInt(this.mother);

    }

    public UserMemberBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any mismatch would shift every
     * later value.
     */
    protected UserMemberBean(Parcel in) {
        this.birthday = in.readInt();
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.headImgSmall = in.readString();
        this.height = in.readInt();
        // Returns null when null was written.
        this.memberId = (Long) in.readValue(Long.class.getClassLoader());
        this.nickName = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.babyId = (Long) in.readValue(Long.class.getClassLoader());
        this.choose = in.readInt();
        this.mother = in.readInt();

    }

    /**
     * Required by Parcelable. Android looks up this static field to rebuild instances and arrays.
     */
    public static final Creator<UserMemberBean> CREATOR = new Creator<UserMemberBean>() {
        @Override
        public UserMemberBean createFromParcel(Parcel source) {
            return new UserMemberBean(source);
        }

        @Override
        public UserMemberBean[] newArray(int size) {
            return new UserMemberBean[size];
        }
    };
}
