/*
 * Describes one food class, with icon URL, display order, id, name and a showAddBut flag. It is
 * Parcelable so it can be passed in Intents or Bundles.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseFoodClassBean implements Parcelable {

    private String classIconUrl;
    /**
     * classOrder is stored as given; nothing in this class sorts by it.
     */
    private int classOrder;
    private int foodClassId;
    private String foodClassName;
    //是否显示添加按钮
    private boolean showAddBut;

    public String getClassIconUrl() {
        return classIconUrl;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public int getFoodClassId() {
        return foodClassId;
    }

    public String getFoodClassName() {
        return foodClassName;
    }

    public boolean isShowAddBut() {
        return showAddBut;
    }

    public void setClassIconUrl(String classIconUrl) {
        this.classIconUrl = classIconUrl;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    public void setFoodClassId(int foodClassId) {
        this.foodClassId = foodClassId;
    }

    public void setFoodClassName(String foodClassName) {
        this.foodClassName = foodClassName;
    }

    public void setShowAddBut(boolean showAddBut) {
        this.showAddBut = showAddBut;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BaseFoodClassBean() {
    }

    /**
     * Writes classIconUrl, classOrder, foodClassId, foodClassName, then showAddBut as byte 1 or 0.
     * The Parcel constructor reads back in exactly this order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classIconUrl);
        dest.writeInt(this.classOrder);
        dest.writeInt(this.foodClassId);
        dest.writeString(this.foodClassName);
        dest.writeByte(this.showAddBut ? (byte) 1 : (byte) 0);
    }

    protected BaseFoodClassBean(Parcel in) {
        this.classIconUrl = in.readString();
        this.classOrder = in.readInt();
        this.foodClassId = in.readInt();
        this.foodClassName = in.readString();
        // Any non-zero byte reads back as true.
        this.showAddBut = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<BaseFoodClassBean> CREATOR = new Creator<BaseFoodClassBean>() {
        @Override
        public BaseFoodClassBean createFromParcel(Parcel source) {
            return new BaseFoodClassBean(source);
        }

        @Override
        public BaseFoodClassBean[] newArray(int size) {
            return new BaseFoodClassBean[size];
        }
    };
}
