/*
 * Holds nine values of a record (counts, energy, distance, dates and ids) and passes them between
 * Android components as a Parcelable. The fields have no access modifier, so code in the same
 * package can set them directly and bypass the setters. writeToParcel and the Parcel constructor
 * mirror each other, so the nine values must be written and read in the same order with matching
 * types.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StepRecordList implements Parcelable {
    /**
     * distance is kept as text rather than a number, so any arithmetic on it needs parsing by the
     * caller.
     */
    String distance;
    int    expendEnergy;
    String recordDate;
    /**
     * stepNumber is the only long field; it must go through writeLong and readLong, because
     * writing it with writeInt would shift every later read.
     */
    long    stepNumber;
    int     stepTime;
    String createTime;
    int     status;
    int stepRecordId;
    int     userId;

    public String getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public int getExpendEnergy() {
        return expendEnergy;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getStatus() {
        return status;
    }

    public long getStepNumber() {
        return stepNumber;
    }

    public int getStepRecordId() {
        return stepRecordId;
    }

    public int getStepTime() {
        return stepTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setExpendEnergy(int expendEnergy) {
        this.expendEnergy = expendEnergy;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStepNumber(long stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setStepRecordId(int stepRecordId) {
        this.stepRecordId = stepRecordId;
    }

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This constructor must be declared explicitly, because the Parcel constructor suppresses the
     * implicit no-arg one.
     */
    public StepRecordList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The String fields may be null; Parcel.writeString accepts null, and readString returns
        // it as null.
        dest.writeString(this.distance);
        dest.writeInt(this.expendEnergy);
        dest.writeString(this.recordDate);
        dest.writeLong(this.stepNumber);
        dest.writeInt(this.stepTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeInt(this.stepRecordId);
        dest.writeInt(this.userId);
    }

    protected StepRecordList(Parcel in) {
        this.distance = in.readString();
        this.expendEnergy = in.readInt();
        this.recordDate = in.readString();
        this.stepNumber = in.readLong();
        this.stepTime = in.readInt();
        this.createTime = in.readString();
        this.status = in.readInt();
        this.stepRecordId = in.readInt();
        this.userId = in.readInt();
    }

    /**
     * CREATOR is looked up by name when unparceling, so renaming or removing it breaks reading
     * these objects from a Parcel.
     */
    public static final Creator<StepRecordList> CREATOR = new Creator<StepRecordList>() {
        @Override
        public StepRecordList createFromParcel(Parcel source) {
            return new StepRecordList(source);
        }

        @Override
        public StepRecordList[] newArray(int size) {
            return new StepRecordList[size];
        }
    };
}
