/*
 * Carries one colored range of text as three ints, from, to and color, and lets it cross Android
 * Parcel boundaries; the setters return this so a range can be built in one chained expression.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditorPreviewTextData implements Parcelable {
    private int from;
    private int to;
    private int color;

    public EditorPreviewTextData() {
    }

    public int getColor() {
        return color;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public EditorPreviewTextData setColor(int color) {
        this.color = color;
        return this;
    }

    public EditorPreviewTextData setFrom(int from) {
        this.from = from;
        return this;
    }

    public EditorPreviewTextData setTo(int to) {
        this.to = to;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order from, to, color must match the read order in the Parcel constructor
        // because a Parcel stores no field names; swapping two lines would silently exchange their
        // values on the other side.
        dest.writeInt(this.from);
        dest.writeInt(this.to);
        dest.writeInt(this.color);
    }

    public EditorPreviewTextData(int from, int to, int color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    protected EditorPreviewTextData(Parcel in) {
        this.from = in.readInt();
        this.to = in.readInt();
        this.color = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name when unparceling, and EditorTextStyleBean
     * passes it to createTypedArrayList to rebuild its list of ranges.
     */
    public static final Parcelable.Creator<EditorPreviewTextData> CREATOR = new Parcelable.Creator<EditorPreviewTextData>() {
        @Override
        public EditorPreviewTextData createFromParcel(Parcel source) {
            return new EditorPreviewTextData(source);
        }

        @Override
        public EditorPreviewTextData[] newArray(int size) {
            return new EditorPreviewTextData[size];
        }
    };
}
