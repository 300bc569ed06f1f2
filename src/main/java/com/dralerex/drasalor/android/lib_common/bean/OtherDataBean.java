/*
 * Holds one evaluation entry as eight strings. Gson can fill it from JSON, and Android components
 * can pass it as a Parcelable. Gson fills the fields by the keys in the SerializedName
 * annotations. writeToParcel flattens the same fields into a Parcel, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which must read them back in the same order.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OtherDataBean implements Parcelable {

    /**
     * Android looks up this static field by name to unparcel the class. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of the requested size whose
     * slots are null.
     */
    public static final Creator<OtherDataBean> CREATOR = new Creator<OtherDataBean>() {
        @Override
        public OtherDataBean createFromParcel(Parcel source) {
            return new OtherDataBean(source);
        }

        @Override
        public OtherDataBean[] newArray(int size) {
            return new OtherDataBean[size];
        }
    };

    /**
     * The annotation pins the JSON key, so renaming the Java field does not change which key Gson
     * reads or writes.
     */
    @SerializedName("evaluaCode")
    private String evaluaCode;
    @SerializedName("evaluaName")
    private String evaluaName;
    @SerializedName("evaluaUnit")
    private String evaluaUnit;
    @SerializedName("evaluaValue")
    private String evaluaValue;
    @SerializedName("evaluaValueFormat")
    private String evaluaValueFormat;
    @SerializedName("evalueDetails")
    private String evalueDetails;
    @SerializedName("evalueSimpleDetails")
    private String evalueSimpleDetails;
    @SerializedName("evaluaTitle")
    private String evaluaTitle;


    public String getEvaluaCode() {
        return evaluaCode;
    }

    public String getEvaluaName() {
        return evaluaName;
    }

    public String getEvaluaTitle() {
        return evaluaTitle;
    }

    public String getEvaluaUnit() {
        return evaluaUnit;
    }

    public String getEvaluaValue() {
        return evaluaValue;
    }

    public String getEvaluaValueFormat() {
        return evaluaValueFormat;
    }

    public String getEvalueDetails() {
        return evalueDetails;
    }

    public String getEvalueSimpleDetails() {
        return evalueSimpleDetails;
    }

    public void setEvaluaCode(String evaluaCode) {
        this.evaluaCode = evaluaCode;
    }

    public void setEvaluaName(String evaluaName) {
        this.evaluaName = evaluaName;
    }

    /**
     * Unlike the other setters, this one returns the bean, so it can be used as an expression, for
     * example new OtherDataBean().setEvaluaTitle(t).
     */
    public OtherDataBean setEvaluaTitle(String evaluaTitle) {
        this.evaluaTitle = evaluaTitle;
        return this;
    }

    public void setEvaluaUnit(String evaluaUnit) {
        this.evaluaUnit = evaluaUnit;
    }

    public void setEvaluaValue(String evaluaValue) {
        this.evaluaValue = evaluaValue;
    }

    public void setEvaluaValueFormat(String evaluaValueFormat) {
        this.evaluaValueFormat = evaluaValueFormat;
    }

    public void setEvalueDetails(String evalueDetails) {
        this.evalueDetails = evalueDetails;
    }

    public void setEvalueSimpleDetails(String evalueSimpleDetails) {
        this.evalueSimpleDetails = evalueSimpleDetails;
    }

    public OtherDataBean() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as one string entry; a null field is written as a null marker and
        // reads back as null.
        dest.writeString(this.evaluaCode);
        dest.writeString(this.evaluaName);
        dest.writeString(this.evaluaUnit);
        dest.writeString(this.evaluaValue);
        dest.writeString(this.evaluaValueFormat);
        dest.writeString(this.evalueDetails);
        dest.writeString(this.evalueSimpleDetails);
        dest.writeString(this.evaluaTitle);
    }

    /**
     * Reads in exactly the write order above, with evaluaTitle last. A new field must go at the
     * same position in both methods, or every later string lands in the wrong field.
     */
    protected OtherDataBean(Parcel in) {
        this.evaluaCode = in.readString();
        this.evaluaName = in.readString();
        this.evaluaUnit = in.readString();
        this.evaluaValue = in.readString();
        this.evaluaValueFormat = in.readString();
        this.evalueDetails = in.readString();
        this.evalueSimpleDetails = in.readString();
        this.evaluaTitle = in.readString();
    }
}
