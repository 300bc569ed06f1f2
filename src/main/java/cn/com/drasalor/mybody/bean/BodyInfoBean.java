/*
 * Holds one body-composition reading as text values. Each value can be reached either as a public
 * field or through its getter and setter. Nothing is parsed or checked here, so any string or null
 * is kept exactly as it was given.
 */
package cn.com.drasalor.mybody.bean;

import java.io.Serializable;

public class BodyInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes
     * to the class. Changing it makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 536187798176330261L;

    public String mFat; // 体脂率
    public String mWater; // 水含率
    public String mBone; // 骨量
    public String mMuscle; // 肌肉率
    public String mVisceralFat; // 内脏脂肪
    public String mCalorie; // 热量
    public String mBmi; // 体质指数
    public String mWeight; // 体重
    /**
     * Kept as free text, and this class sets no date format.
     */
    public String mDateTime; // 测量时间

    public String getmFat() {
        return mFat;
    }

    public void setmFat(String mFat) {
        this.mFat = mFat;
    }

    public String getmWater() {
        return mWater;
    }

    public void setmWater(String mWater) {
        this.mWater = mWater;
    }

    public String getmBone() {
        return mBone;
    }

    public void setmBone(String mBone) {
        this.mBone = mBone;
    }

    public String getmMuscle() {
        return mMuscle;
    }

    public void setmMuscle(String mMuscle) {
        this.mMuscle = mMuscle;
    }

    public String getmVisceralFat() {
        return mVisceralFat;
    }

    public void setmVisceralFat(String mVisceralFat) {
        this.mVisceralFat = mVisceralFat;
    }

    public String getmCalorie() {
        return mCalorie;
    }

    public void setmCalorie(String mCalorie) {
        this.mCalorie = mCalorie;
    }

    public String getmBmi() {
        return mBmi;
    }

    public void setmBmi(String mBmi) {
        this.mBmi = mBmi;
    }

    public String getmWeight() {
        return mWeight;
    }

    public void setmWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public void setmDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

}
