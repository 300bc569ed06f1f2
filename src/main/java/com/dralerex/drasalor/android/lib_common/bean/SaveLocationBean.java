/*
 * Represents one location fix both as a row of the Room table SAVE_LOCATION_BEAN and as a
 * Parcelable. Room fills it through the no-arg constructor and setters, and callers can build one
 * directly with the @Ignore constructor. writeToParcel and the protected Parcel constructor move
 * the eight measured values in the same fixed order. The row id stays out of the Parcel, the
 * eight-value constructor and toString, so it survives only through the database path.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "SAVE_LOCATION_BEAN")
public class SaveLocationBean  implements Parcelable {

    /**
     * autoGenerate with a boxed Long lets Room assign the id on insert when it is null. Parcelling
     * drops the id, so an unparcelled copy comes back with a null rowid, and inserting it adds a
     * new row instead of updating the old one.
     */
    @PrimaryKey(autoGenerate = true)
    private Long rowid;

    @ColumnInfo(name = "LATITUDE")
    private double latitude;//纬度

    @ColumnInfo(name = "LONGITUDE")
    private double longitude; //经度

    @ColumnInfo(name = "TIME")
    private long time; //定位时间

    @ColumnInfo(name = "SPEED")
    private float speed;

    @ColumnInfo(name = "ACCURACY")
    private float accuracy;

    @ColumnInfo(name = "BEARING")
    private float bearing;

    @ColumnInfo(name = "LOCATION_TYPE")
    private int locationType;

    @ColumnInfo(name = "GPS_ACCURACY_STATUS")
    private int gpsAccuracyStatus;

    /**
     * This is Room's constructor; all numbers start at 0 and rowid at null.
     */
    public SaveLocationBean() {
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public Long getRowid() {
        return rowid;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // rowid is left out of this text, so two rows holding the same fix print identically.
        return "SaveLocationBean{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", time=" + time +
                ", speed=" + speed +
                ", accuracy=" + accuracy +
                ", bearing=" + bearing +
                ", locationType=" + locationType +
                ", gpsAccuracyStatus=" + gpsAccuracyStatus +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is latitude, longitude, time, speed, accuracy, bearing, locationType,
        // gpsAccuracyStatus. The Parcel constructor below must read in exactly this order, since
        // Parcel keeps only a cursor and no names.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.time);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.accuracy);
        dest.writeFloat(this.bearing);
        dest.writeInt(this.locationType);
        dest.writeInt(this.gpsAccuracyStatus);
    }

    protected SaveLocationBean(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.time = in.readLong();
        this.speed = in.readFloat();
        this.accuracy = in.readFloat();
        this.bearing = in.readFloat();
        this.locationType = in.readInt();
        this.gpsAccuracyStatus = in.readInt();
    }

    /**
     * Android looks this public static field up by the name CREATOR when unparcelling a
     * SaveLocationBean.
     */
    public static final Parcelable.Creator<SaveLocationBean> CREATOR = new Parcelable.Creator<SaveLocationBean>() {
        @Override
        public SaveLocationBean createFromParcel(Parcel source) {
            return new SaveLocationBean(source);
        }

        @Override
        public SaveLocationBean[] newArray(int size) {
            return new SaveLocationBean[size];
        }
    };

    @Ignore
    public SaveLocationBean(double latitude, double longitude, long time, float speed, float accuracy, float bearing, int locationType, int gpsAccuracyStatus) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.speed = speed;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.locationType = locationType;
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }
}
