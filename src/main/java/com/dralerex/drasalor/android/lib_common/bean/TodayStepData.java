/*
 * Daily step record that is stored as a Room row in TODAY_STEP_DATA and can also travel through
 * Java serialization or an Android Parcel. Room builds rows through the no-argument constructor
 * and the setters, because the full constructor is marked @Ignore. The parcel form carries only
 * today, date and step, so a copy read back from a Parcel has a null id. Such a copy is inserted
 * as a new row rather than matching the stored one.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "TODAY_STEP_DATA")
public class TodayStepData implements Serializable, Parcelable {

    /**
     * Boxed Long so that a null id on insert lets Room generate the key; Room stores it in column
     * _id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private Long    id;

    @ColumnInfo(name = "TODAY")
    private String  today;
    @ColumnInfo(name = "DATE")
    private long    date;
    @ColumnInfo(name = "STEP")
    private long    step;

    public TodayStepData() {
    }

    public long getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public long getStep() {
        return step;
    }

    public String getToday() {
        return today;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * Leaves out id, so two rows with the same day values print the same.
     */
    @Override
    public String toString() {
        return "TodayStepData{" +
                "today='" + today + '\'' +
                ", date=" + date +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order today, date, step must match the read order in the Parcel constructor;
     * changing one without the other mixes up the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.today);
        dest.writeLong(this.date);
        dest.writeLong(this.step);
    }

    /**
     * Fixed so that serialized forms stay readable after the class changes, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 546571127602287826L;

    protected TodayStepData(Parcel in) {
        this.today = in.readString();
        this.date = in.readLong();
        this.step = in.readLong();
    }

    public static final Creator<TodayStepData> CREATOR = new Creator<TodayStepData>() {
        @Override
        public TodayStepData createFromParcel(Parcel source) {
            return new TodayStepData(source);
        }

        @Override
        public TodayStepData[] newArray(int size) {
            return new TodayStepData[size];
        }
    };

    @Ignore
    public TodayStepData(Long id, String today, long date, long step) {
        this.id = id;
        this.today = today;
        this.date = date;
        this.step = step;
    }
}
