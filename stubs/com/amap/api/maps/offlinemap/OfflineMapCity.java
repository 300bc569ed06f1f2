// Stand-in for AMap's OfflineMapCity: a city of the offline map catalogue and its download state.
package com.amap.api.maps.offlinemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State: 0 downloading, 1 unzipping, 2 waiting, 3 paused, 4 downloaded, 6 not downloaded.
 * completeCode is the percentage done.
 */
public class OfflineMapCity implements Parcelable {

    private String city;
    private String adcode;
    private long size;
    private int state = OfflineMapManager.STATE_NOT_DOWNLOADED;
    private int completeCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    /** Bytes of the city's map data. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getcompleteCode() {
        return completeCode;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(adcode);
        dest.writeLong(size);
        dest.writeInt(state);
        dest.writeInt(completeCode);
    }

    public static final Creator<OfflineMapCity> CREATOR = new Creator<OfflineMapCity>() {
        @Override
        public OfflineMapCity createFromParcel(Parcel source) {
            OfflineMapCity city = new OfflineMapCity();
            city.city = source.readString();
            city.adcode = source.readString();
            city.size = source.readLong();
            city.state = source.readInt();
            city.completeCode = source.readInt();
            return city;
        }

        @Override
        public OfflineMapCity[] newArray(int size) {
            return new OfflineMapCity[size];
        }
    };
}
