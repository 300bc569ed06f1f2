/*
 * Carries two lists of item strings between Android components by implementing Parcelable.
 * writeToParcel flattens both lists in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.meltaren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomNetDataBean implements Parcelable {

    private List<String> noneEvaulate;

    private List<String> showEvaulate;

    /**
     * Kept because declaring the Parcel constructor removes Java's implicit no-argument one.
     */
    public CustomNetDataBean() {
    }

    public List<String> getNoneEvaulate() {
        return noneEvaulate;
    }

    public List<String> getShowEvaulate() {
        return showEvaulate;
    }

    /**
     * Returns this so setters can be chained.
     */
    public CustomNetDataBean setNoneEvaulate(List<String> noneEvaulate) {
        this.noneEvaulate = noneEvaulate;
        return this;
    }

    public CustomNetDataBean setShowEvaulate(List<String> showEvaulate) {
        this.showEvaulate = showEvaulate;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // noneEvaulate must be written first, because the Parcel constructor reads the first list
        // into noneEvaulate; swapping the order on only one side would exchange the two lists.
        dest.writeStringList(this.noneEvaulate);
        dest.writeStringList(this.showEvaulate);
    }

    protected CustomNetDataBean(Parcel in) {
        // A null list written by writeStringList reads back as null here, so both fields may still
        // be null after unparcelling.
        this.noneEvaulate = in.createStringArrayList();
        this.showEvaulate = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CustomNetDataBean> CREATOR = new Parcelable.Creator<CustomNetDataBean>(){

        @Override
        public CustomNetDataBean createFromParcel(Parcel source) {
            return new CustomNetDataBean(source);
        }

        @Override
        public CustomNetDataBean[] newArray(int size) {
            return new CustomNetDataBean[size];
        }
    };
}
