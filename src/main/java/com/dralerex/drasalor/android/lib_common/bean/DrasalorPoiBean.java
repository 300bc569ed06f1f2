/*
 * Describes one entry in a multi-type list. getItemType, from MultiItemEntity, returns
 * viewItemType so BaseRecyclerViewAdapterHelper's multi-item adapter can pick a layout, while type
 * records which TYPE_ constant the entry stands for. Entries compare equal by name alone. The
 * whole state, including the selection flag, can be written to a Parcel and rebuilt from it.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DrasalorPoiBean implements MultiItemEntity, Parcelable {
    //不需要显示定位
    public static final int TYPE_NOT_SHOW_LOCATION = 0;
    //显示 定位到的城市
    public static final int TYPE_CITY_NAME = 1;
    //高德地图返回的位置信息
    public static final int TYPE_GD_POI = 2;
    /**
     * Values for viewItemType; these are separate from the TYPE_ constants above, which go in
     * type.
     */
    public static final int ITEM_VIEW_TYPE_SINGLE_LINE = 0;
    public static final int ITEM_VIEW_TYPE_MULTI_LINE = 1;

    private String cityName;

    private int viewItemType;

    private int type;

    private String name;

    private String locationDetail;

    public boolean isSelect() {
        return isSelect;
    }

    private boolean isSelect;

    /**
     * cityName and locationDetail stay null until their setters run, and isSelect starts false.
     */
    public DrasalorPoiBean(int viewItemType, int type, String name) {
        this.viewItemType = viewItemType;
        this.type = type;
        this.name = name;
    }

    /**
     * Equality ignores every field but name, so two entries with the same name are equal even if
     * their types or cities differ. An entry with a null name equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrasalorPoiBean)) {
            return false;
        }
        DrasalorPoiBean poiBean = (DrasalorPoiBean) obj;
        return name != null && name.equals(poiBean.name);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    public String getCityName() {
        return cityName;
    }

    @Override
    public int getItemType() {
        return viewItemType;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor's read order, field for field.
        dest.writeString(this.cityName);
        dest.writeInt(this.viewItemType);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.locationDetail);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected DrasalorPoiBean(Parcel in) {
        this.cityName = in.readString();
        this.viewItemType = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.locationDetail = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<DrasalorPoiBean> CREATOR = new Creator<DrasalorPoiBean>() {
        @Override
        public DrasalorPoiBean createFromParcel(Parcel source) {
            return new DrasalorPoiBean(source);
        }

        @Override
        public DrasalorPoiBean[] newArray(int size) {
            return new DrasalorPoiBean[size];
        }
    };
}
