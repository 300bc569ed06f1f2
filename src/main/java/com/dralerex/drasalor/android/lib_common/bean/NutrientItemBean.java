/*
 * Pairs a title string with a name string and makes the pair Parcelable so it can be passed
 * between Android components. The setters return this, so updates can be chained.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NutrientItemBean implements Parcelable {
    public static final Creator<NutrientItemBean> CREATOR = new Creator<NutrientItemBean>() {
        @Override
        public NutrientItemBean createFromParcel(Parcel source) {
            return new NutrientItemBean(source);
        }

        @Override
        public NutrientItemBean[] newArray(int size) {
            return new NutrientItemBean[size];
        }
    };
    private String title;
    private String name;

    public NutrientItemBean(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public NutrientItemBean setName(String name) {
        this.name = name;
        return this;
    }

    public NutrientItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Null fields print as the text null inside the quotes, e.g. title='null'.
     */
    @Override
    public String toString() {
        return "NutrientItemBean{" +
                "title='" + title + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title is written before name, and the Parcel constructor reads them back in that same order;
     * swapping either side would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.name);
    }

    /**
     * The no-argument constructor leaves both strings null.
     */
    public NutrientItemBean() {
    }

    protected NutrientItemBean(Parcel in) {
        this.title = in.readString();
        this.name = in.readString();
    }
}
