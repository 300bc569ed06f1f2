// Stand-in for AMap's AMapLocation (the location SDK needs its native service): a fix with its city, address and result code.
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class AMapLocation extends Location {

    /** A good fix. */
    public static final int LOCATION_SUCCESS = 0;
    /** No fix could be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    public static final int LOCATION_TYPE_GPS = 1;

    /** GPS signal: -1 unknown, 0 weak, 1 good. */
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_GOOD = 1;

    /**
     * This stub keeps only the city, the address, the error code and text, the location type and
     * the GPS signal; the real AMapLocation also has province, district, street and other address
     * fields, which are absent here.
     */
    private String city;
    private String address;
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_GPS;
    private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            AMapLocation other = (AMapLocation) location;
            city = other.city;
            address = other.address;
            errorCode = other.errorCode;
            errorInfo = other.errorInfo;
            locationType = other.locationType;
            gpsAccuracyStatus = other.gpsAccuracyStatus;
        }
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(city);
        parcel.writeString(address);
        parcel.writeInt(errorCode);
        parcel.writeString(errorInfo);
        parcel.writeInt(locationType);
        parcel.writeInt(gpsAccuracyStatus);
    }

    public static final Parcelable.Creator<AMapLocation> CREATOR = new Parcelable.Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel source) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(source));
            location.city = source.readString();
            location.address = source.readString();
            location.errorCode = source.readInt();
            location.errorInfo = source.readString();
            location.locationType = source.readInt();
            location.gpsAccuracyStatus = source.readInt();
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
