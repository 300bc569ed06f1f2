/*
 * Holds one badge: an image id, label text, an isGet flag, a time string and a category. It is
 * Parcelable so it can travel between Android components. setCategory, setGet and setTime return
 * this, so those calls can be chained.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeItemBean implements Parcelable {

    private int ImgId;
    private String text;
    private boolean isGet;
    private String time;
    private int category;

    public int getCategory() {
        return category;
    }

    public int getImgId() {
        return ImgId;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public boolean isGet() {
        return isGet;
    }

    public BadgeItemBean setCategory(int category) {
        this.category = category;
        return this;
    }

    public BadgeItemBean setGet(boolean get) {
        isGet = get;
        return this;
    }

    public void setImgId(int ImgId) {
        this.ImgId = ImgId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public BadgeItemBean setTime(String time) {
        this.time = time;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ImgId);
        dest.writeString(this.text);
        dest.writeByte(this.isGet ? (byte) 1 : (byte) 0);
        dest.writeString(this.time);
        dest.writeInt(this.category);
    }

    public BadgeItemBean() {
    }

    /**
     * Takes category before time, the reverse of their parcel order, so callers must match the
     * arguments by position.
     */
    public BadgeItemBean(int ImgId, String text, boolean isGet, int category, String time) {
        this.ImgId = ImgId;
        this.text = text;
        this.isGet = isGet;
        this.category = category;
        this.time = time;
    }

    protected BadgeItemBean(Parcel in) {
        this.ImgId = in.readInt();
        this.text = in.readString();
        // Any non-zero byte reads back as true.
        this.isGet = in.readByte() != 0;
        this.time = in.readString();
        this.category = in.readInt();
    }

    public static final Creator<BadgeItemBean> CREATOR = new Creator<BadgeItemBean>() {
        @Override
        public BadgeItemBean createFromParcel(Parcel source) {
            return new BadgeItemBean(source);
        }

        @Override
        public BadgeItemBean[] newArray(int size) {
            return new BadgeItemBean[size];
        }
    };
}
