/*
 * Holds one friend entry and makes it Parcelable so Android can pass it between components. The
 * entry has an id, a name, a head image, gender, remarks, and whether a weekly or monthly health
 * report exists. writeToParcel and the Parcel constructor walk the same seven fields in the same
 * order: the two booleans, gender, headImg, remarks, userId, userName. A new field has to go in at
 * the same position in both.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendListBean implements Parcelable {

    private boolean existHealthReportMonth;
    private boolean existHealthReportWeek;
    private int gender;
    private String headImg;
    private String remarks;
    private int userId;
    private String userName;

    public FriendListBean() {
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isExistHealthReportMonth() {
        return existHealthReportMonth;
    }

    public boolean isExistHealthReportWeek() {
        return existHealthReportWeek;
    }

    public void setExistHealthReportMonth(boolean existHealthReportMonth) {
        this.existHealthReportMonth = existHealthReportMonth;
    }

    public void setExistHealthReportWeek(boolean existHealthReportWeek) {
        this.existHealthReportWeek = existHealthReportWeek;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is stored as one byte, 1 for true and 0 for false, at a fixed position the
        // constructor reads back in turn.
        dest.writeByte(this.existHealthReportMonth ? (byte) 1 : (byte) 0);
        dest.writeByte(this.existHealthReportWeek ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gender);
        dest.writeString(this.headImg);
        dest.writeString(this.remarks);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
    }

    protected FriendListBean(Parcel in) {
        // The read uses != 0, so any non-zero byte counts as true; a written 1 comes back true and
        // a written 0 comes back false.
        this.existHealthReportMonth = in.readByte() != 0;
        this.existHealthReportWeek = in.readByte() != 0;
        this.gender = in.readInt();
        this.headImg = in.readString();
        this.remarks = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild beans from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<FriendListBean> CREATOR = new Parcelable.Creator<FriendListBean>() {
        @Override
        public FriendListBean createFromParcel(Parcel source) {
            return new FriendListBean(source);
        }

        @Override
        public FriendListBean[] newArray(int size) {
            return new FriendListBean[size];
        }
    };
}
