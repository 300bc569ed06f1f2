/*
 * Holds one measurement record, with weight, BMI, fat, water, muscle, protein, bone and visceral
 * fat values and their state codes, plus a score, a creation time and swMax and swMin. As a
 * Parcelable it can be passed between Android components. writeToParcel flattens every field into
 * a Parcel, and the Parcel constructor, reached through CREATOR, reads them back in exactly the
 * same order and with the same types. Getters and setters copy fields straight through with no
 * checks.
 */
package com.dralerex.drasalor.android.module_test.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLastMoreBean implements Parcelable {

    /**
     * Declaration order here does not matter for parceling; what matters is that writeToParcel and
     * the Parcel constructor list the fields in the same sequence. lastWeight, differWeight and
     * weight are separate floats, and nothing here derives one from another.
     */
    private float lastWeight;
    private float bmi;
    private int bmiStateCode;
    /**
     * boneWeight, muscleWeight and proteinWeight are double while the other amounts are float, so
     * they must be written with writeDouble and read with readDouble; mixing float and double
     * calls shifts every later read.
     */
    private double boneWeight;
    private int boneWeightStateCode;
    /**
     * Kept as a string, so no date parsing or validation happens in this class.
     */
    private String createTime;
    private int deviceType;
    private float differWeight;
    private int evaluateId;
    private int fatLevel;
    private String fatLevelState;
    private float fatPercentage;
    private boolean isCheckedData;
    private double muscleWeight;
    private int muscleWeightStateCode;
    private double proteinWeight;
    private int proteinWeightStateCode;
    private int score;
    private float swMax;
    private float swMin;
    private float visceralFatPercentage;
    private int visceralFatPercentageStateCode;
    private float waterWeight;
    private int waterWeightStateCode;
    private float weight;
    private String weightState;
    private int weightStateCode;

    public float getBmi() {
        return this.bmi;
    }

    public int getBmiStateCode() {
        return this.bmiStateCode;
    }

    public double getBoneWeight() {
        return this.boneWeight;
    }

    public int getBoneWeightStateCode() {
        return this.boneWeightStateCode;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public float getDifferWeight() {
        return this.differWeight;
    }

    public int getEvaluateId() {
        return this.evaluateId;
    }

    public int getFatLevel() {
        return this.fatLevel;
    }

    public String getFatLevelState() {
        return this.fatLevelState;
    }

    public float getFatPercentage() {
        return this.fatPercentage;
    }

    public float getLastWeight() {
        return this.lastWeight;
    }

    public double getMuscleWeight() {
        return this.muscleWeight;
    }

    public int getMuscleWeightStateCode() {
        return this.muscleWeightStateCode;
    }

    public double getProteinWeight() {
        return this.proteinWeight;
    }

    public int getProteinWeightStateCode() {
        return this.proteinWeightStateCode;
    }

    public int getScore() {
        return this.score;
    }

    public float getSwMax() {
        return this.swMax;
    }

    public float getSwMin() {
        return this.swMin;
    }

    public float getVisceralFatPercentage() {
        return this.visceralFatPercentage;
    }

    public int getVisceralFatPercentageStateCode() {
        return this.visceralFatPercentageStateCode;
    }

    public float getWaterWeight() {
        return this.waterWeight;
    }

    public int getWaterWeightStateCode() {
        return this.waterWeightStateCode;
    }

    public float getWeight() {
        return this.weight;
    }

    public String getWeightState() {
        return this.weightState;
    }

    public int getWeightStateCode() {
        return this.weightStateCode;
    }

    public boolean isCheckedData() {
        return this.isCheckedData;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setBmiStateCode(int bmiStateCode) {
        this.bmiStateCode = bmiStateCode;
    }

    public void setBoneWeight(double boneWeight) {
        this.boneWeight = boneWeight;
    }

    public void setBoneWeightStateCode(int boneWeightStateCode) {
        this.boneWeightStateCode = boneWeightStateCode;
    }

    public void setCheckedData(boolean checkedData) {
        this.isCheckedData = checkedData;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDifferWeight(float differWeight) {
        this.differWeight = differWeight;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setFatLevel(int fatLevel) {
        this.fatLevel = fatLevel;
    }

    public void setFatLevelState(String fatLevelState) {
        this.fatLevelState = fatLevelState;
    }

    public void setFatPercentage(float fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setLastWeight(float lastWeight) {
        this.lastWeight = lastWeight;
    }

    public void setMuscleWeight(double muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public void setMuscleWeightStateCode(int muscleWeightStateCode) {
        this.muscleWeightStateCode = muscleWeightStateCode;
    }

    public void setProteinWeight(double proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public void setProteinWeightStateCode(int proteinWeightStateCode) {
        this.proteinWeightStateCode = proteinWeightStateCode;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSwMax(float swMax) {
        this.swMax = swMax;
    }

    public void setSwMin(float swMin) {
        this.swMin = swMin;
    }

    public void setVisceralFatPercentage(float visceralFatPercentage) {
        this.visceralFatPercentage = visceralFatPercentage;
    }

    public void setVisceralFatPercentageStateCode(int visceralFatPercentageStateCode) {
        this.visceralFatPercentageStateCode = visceralFatPercentageStateCode;
    }

    public void setWaterWeight(float waterWeight) {
        this.waterWeight = waterWeight;
    }

    public void setWaterWeightStateCode(int waterWeightStateCode) {
        this.waterWeightStateCode = waterWeightStateCode;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWeightState(String weightState) {
        this.weightState = weightState;
    }

    public void setWeightStateCode(int weightStateCode) {
        this.weightStateCode = weightStateCode;
    }

    /**
     * Leaves every number at 0, the boolean false and the strings null; the Parcel constructor
     * below is the one CREATOR calls.
     */
    public GetLastMoreBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.lastWeight);
        dest.writeFloat(this.bmi);
        dest.writeInt(this.bmiStateCode);
        dest.writeDouble(this.boneWeight);
        dest.writeInt(this.boneWeightStateCode);
        // writeString accepts null and readString returns it as null, so createTime, fatLevelState
        // and weightState survive the round trip even when unset.
        dest.writeString(this.createTime);
        dest.writeInt(this.deviceType);
        dest.writeFloat(this.differWeight);
        dest.writeInt(this.evaluateId);
        dest.writeInt(this.fatLevel);
        dest.writeString(this.fatLevelState);
        dest.writeFloat(this.fatPercentage);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isCheckedData ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.muscleWeight);
        dest.writeInt(this.muscleWeightStateCode);
        dest.writeDouble(this.proteinWeight);
        dest.writeInt(this.proteinWeightStateCode);
        dest.writeInt(this.score);
        dest.writeFloat(this.swMax);
        dest.writeFloat(this.swMin);
        dest.writeFloat(this.visceralFatPercentage);
        dest.writeInt(this.visceralFatPercentageStateCode);
        dest.writeFloat(this.waterWeight);
        dest.writeInt(this.waterWeightStateCode);
        dest.writeFloat(this.weight);
        dest.writeString(this.weightState);
        dest.writeInt(this.weightStateCode);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them. For example, lastWeight is the
     * first float and bmi the second, so swapping those two reads would silently exchange the
     * values rather than fail.
     */
    protected GetLastMoreBean(Parcel in) {
        this.lastWeight = in.readFloat();
        this.bmi = in.readFloat();
        this.bmiStateCode = in.readInt();
        this.boneWeight = in.readDouble();
        this.boneWeightStateCode = in.readInt();
        this.createTime = in.readString();
        this.deviceType = in.readInt();
        this.differWeight = in.readFloat();
        this.evaluateId = in.readInt();
        this.fatLevel = in.readInt();
        this.fatLevelState = in.readString();
        this.fatPercentage = in.readFloat();
        // Any nonzero byte counts as true, so a written 1 comes back as true and 0 as false.
        this.isCheckedData = in.readByte() != 0;
        this.muscleWeight = in.readDouble();
        this.muscleWeightStateCode = in.readInt();
        this.proteinWeight = in.readDouble();
        this.proteinWeightStateCode = in.readInt();
        this.score = in.readInt();
        this.swMax = in.readFloat();
        this.swMin = in.readFloat();
        this.visceralFatPercentage = in.readFloat();
        this.visceralFatPercentageStateCode = in.readInt();
        this.waterWeight = in.readFloat();
        this.waterWeightStateCode = in.readInt();
        this.weight = in.readFloat();
        this.weightState = in.readString();
        this.weightStateCode = in.readInt();
    }

    /**
     * Android's unparceling looks up this public static CREATOR field by name. createFromParcel
     * builds an instance through the Parcel constructor, and newArray allocates an array of the
     * requested size with null entries.
     */
    public static final Parcelable.Creator<GetLastMoreBean> CREATOR = new Parcelable.Creator<GetLastMoreBean>() {
        @Override
        public GetLastMoreBean createFromParcel(Parcel source) {
            return new GetLastMoreBean(source);
        }

        @Override
        public GetLastMoreBean[] newArray(int size) {
            return new GetLastMoreBean[size];
        }
    };
}
