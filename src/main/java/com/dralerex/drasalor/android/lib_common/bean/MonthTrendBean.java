/*
 * Holds one period's body-composition trend figures as Gson reads them from JSON. For each of
 * weight, bone, fat, fat percentage, muscle and water it keeps an average, a differ value, a max,
 * a min and a list of points, plus year, quarter, month and weekOfYear. Every getter and setter
 * overrides ITrendBen, so callers can read or fill this class through that interface. No method
 * computes anything: each value comes from the JSON or from a setter call. Serializable lets the
 * whole object, lists included, go through Java serialization.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MonthTrendBean implements Serializable, ITrendBen {

    @SerializedName("averageBoneWeight")
    private float averageBoneWeight;
    @SerializedName("averageFatPercentage")
    private float averageFatPercentage;
    @SerializedName("averageFatWeight")
    private float averageFatWeight;
    @SerializedName("averageMuscleWeight")
    private float averageMuscleWeight;
    @SerializedName("averageWaterWeight")
    private float averageWaterWeight;
    @SerializedName("averageWeight")
    private float averageWeight;
    /**
     * Gson fills each List<Float> in JSON order, and a JSON null element becomes a null Float.
     * Unboxing that element to float would throw a NullPointerException.
     */
    @SerializedName("boneWeightList")
    private List<Float> boneWeightList;
    /**
     * Differ values are stored as given, sign included; this class neither computes nor clamps
     * them.
     */
    @SerializedName("differBoneWeight")
    private float differBoneWeight;
    @SerializedName("differFatPercentage")
    private float differFatPercentage;
    @SerializedName("differFatWeight")
    private float differFatWeight;
    @SerializedName("differMuscleWeight")
    private float differMuscleWeight;
    @SerializedName("differWaterWeight")
    private float differWaterWeight;
    @SerializedName("differWeight")
    private float differWeight;
    @SerializedName("fatPercentageList")
    private List<Float> fatPercentageList;
    @SerializedName("fatWeightList")
    private List<Float> fatWeightList;
    /**
     * Nothing here checks that minWeight ≤ averageWeight ≤ maxWeight, or that these values match
     * weightList. For example, calling setWeightList alone leaves all three summary values
     * unchanged.
     */
    @SerializedName("maxBoneWeight")
    private float maxBoneWeight;
    @SerializedName("maxFatPercentage")
    private float maxFatPercentage;
    @SerializedName("maxFatWeight")
    private float maxFatWeight;
    @SerializedName("maxMuscleWeight")
    private float maxMuscleWeight;
    @SerializedName("maxWaterWeight")
    private float maxWaterWeight;
    @SerializedName("maxWeight")
    private float maxWeight;
    @SerializedName("minBoneWeight")
    private float minBoneWeight;
    @SerializedName("minFatPercentage")
    private float minFatPercentage;
    @SerializedName("minFatWeight")
    private float minFatWeight;
    @SerializedName("minMuscleWeight")
    private float minMuscleWeight;
    @SerializedName("minWaterWeight")
    private float minWaterWeight;
    @SerializedName("minWeight")
    private float minWeight;
    /**
     * The four period fields are plain ints with no range check. A JSON that omits one leaves it
     * at 0, which callers cannot tell apart from an explicit 0.
     */
    @SerializedName("month")
    private int month;
    @SerializedName("muscleWeightList")
    private List<Float> muscleWeightList;
    @SerializedName("quarter")
    private int quarter;
    @SerializedName("waterWeightList")
    private List<Float> waterWeightList;
    @SerializedName("weekOfYear")
    private int weekOfYear;
    @SerializedName("weightList")
    private List<Float> weightList;
    @SerializedName("year")
    private int year;

    /**
     * Getters return the field as last set by Gson or a setter, with no fallback; an unset average
     * reads as 0.0f.
     */
    @Override
    public float getAverageBoneWeight() {
        return averageBoneWeight;
    }

    @Override
    public float getAverageFatPercentage() {
        return averageFatPercentage;
    }

    @Override
    public float getAverageFatWeight() {
        return averageFatWeight;
    }

    @Override
    public float getAverageMuscleWeight() {
        return averageMuscleWeight;
    }

    @Override
    public float getAverageWaterWeight() {
        return averageWaterWeight;
    }

    @Override
    public float getAverageWeight() {
        return averageWeight;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * every later reader of this bean.
     */
    @Override
    public List<Float> getBoneWeightList() {
        return boneWeightList;
    }

    @Override
    public float getDifferBoneWeight() {
        return differBoneWeight;
    }

    @Override
    public float getDifferFatPercentage() {
        return differFatPercentage;
    }

    @Override
    public float getDifferFatWeight() {
        return differFatWeight;
    }

    @Override
    public float getDifferMuscleWeight() {
        return differMuscleWeight;
    }

    @Override
    public float getDifferWaterWeight() {
        return differWaterWeight;
    }

    @Override
    public float getDifferWeight() {
        return differWeight;
    }

    @Override
    public List<Float> getFatPercentageList() {
        return fatPercentageList;
    }

    @Override
    public List<Float> getFatWeightList() {
        return fatWeightList;
    }

    @Override
    public float getMaxBoneWeight() {
        return maxBoneWeight;
    }

    @Override
    public float getMaxFatPercentage() {
        return maxFatPercentage;
    }

    @Override
    public float getMaxFatWeight() {
        return maxFatWeight;
    }

    @Override
    public float getMaxMuscleWeight() {
        return maxMuscleWeight;
    }

    @Override
    public float getMaxWaterWeight() {
        return maxWaterWeight;
    }

    @Override
    public float getMaxWeight() {
        return maxWeight;
    }

    @Override
    public float getMinBoneWeight() {
        return minBoneWeight;
    }

    @Override
    public float getMinFatPercentage() {
        return minFatPercentage;
    }

    @Override
    public float getMinFatWeight() {
        return minFatWeight;
    }

    @Override
    public float getMinMuscleWeight() {
        return minMuscleWeight;
    }

    @Override
    public float getMinWaterWeight() {
        return minWaterWeight;
    }

    @Override
    public float getMinWeight() {
        return minWeight;
    }

    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public List<Float> getMuscleWeightList() {
        return muscleWeightList;
    }

    @Override
    public int getQuarter() {
        return quarter;
    }

    @Override
    public List<Float> getWaterWeightList() {
        return waterWeightList;
    }

    @Override
    public int getWeekOfYear() {
        return weekOfYear;
    }

    /**
     * May return null when the JSON had no weightList key and setWeightList was never called.
     */
    @Override
    public List<Float> getWeightList() {
        return weightList;
    }

    @Override
    public int getYear() {
        return year;
    }

    /**
     * Setters overwrite without validation and do not touch related fields, so setting an average
     * leaves the matching list, max and min as they were.
     */
    @Override
    public void setAverageBoneWeight(float averageBoneWeight) {
        this.averageBoneWeight = averageBoneWeight;
    }

    @Override
    public void setAverageFatPercentage(float averageFatPercentage) {
        this.averageFatPercentage = averageFatPercentage;
    }

    @Override
    public void setAverageFatWeight(float averageFatWeight) {
        this.averageFatWeight = averageFatWeight;
    }

    @Override
    public void setAverageMuscleWeight(float averageMuscleWeight) {
        this.averageMuscleWeight = averageMuscleWeight;
    }

    @Override
    public void setAverageWaterWeight(float averageWaterWeight) {
        this.averageWaterWeight = averageWaterWeight;
    }

    @Override
    public void setAverageWeight(float averageWeight) {
        this.averageWeight = averageWeight;
    }

    /**
     * Stores the caller's list reference as is and accepts null; later changes the caller makes to
     * that list show up here.
     */
    @Override
    public void setBoneWeightList(List<Float> boneWeightList) {
        this.boneWeightList = boneWeightList;
    }

    @Override
    public void setDifferBoneWeight(float differBoneWeight) {
        this.differBoneWeight = differBoneWeight;
    }

    @Override
    public void setDifferFatPercentage(float differFatPercentage) {
        this.differFatPercentage = differFatPercentage;
    }

    @Override
    public void setDifferFatWeight(float differFatWeight) {
        this.differFatWeight = differFatWeight;
    }

    @Override
    public void setDifferMuscleWeight(float differMuscleWeight) {
        this.differMuscleWeight = differMuscleWeight;
    }

    @Override
    public void setDifferWaterWeight(float differWaterWeight) {
        this.differWaterWeight = differWaterWeight;
    }

    @Override
    public void setDifferWeight(float differWeight) {
        this.differWeight = differWeight;
    }

    @Override
    public void setFatPercentageList(List<Float> fatPercentageList) {
        this.fatPercentageList = fatPercentageList;
    }

    @Override
    public void setFatWeightList(List<Float> fatWeightList) {
        this.fatWeightList = fatWeightList;
    }

    @Override
    public void setMaxBoneWeight(float maxBoneWeight) {
        this.maxBoneWeight = maxBoneWeight;
    }

    @Override
    public void setMaxFatPercentage(float maxFatPercentage) {
        this.maxFatPercentage = maxFatPercentage;
    }

    @Override
    public void setMaxFatWeight(float maxFatWeight) {
        this.maxFatWeight = maxFatWeight;
    }

    @Override
    public void setMaxMuscleWeight(float maxMuscleWeight) {
        this.maxMuscleWeight = maxMuscleWeight;
    }

    @Override
    public void setMaxWaterWeight(float maxWaterWeight) {
        this.maxWaterWeight = maxWaterWeight;
    }

    @Override
    public void setMaxWeight(float maxWeight) {
        this.maxWeight = maxWeight;
    }

    @Override
    public void setMinBoneWeight(float minBoneWeight) {
        this.minBoneWeight = minBoneWeight;
    }

    @Override
    public void setMinFatPercentage(float minFatPercentage) {
        this.minFatPercentage = minFatPercentage;
    }

    @Override
    public void setMinFatWeight(float minFatWeight) {
        this.minFatWeight = minFatWeight;
    }

    @Override
    public void setMinMuscleWeight(float minMuscleWeight) {
        this.minMuscleWeight = minMuscleWeight;
    }

    @Override
    public void setMinWaterWeight(float minWaterWeight) {
        this.minWaterWeight = minWaterWeight;
    }

    @Override
    public void setMinWeight(float minWeight) {
        this.minWeight = minWeight;
    }

    /**
     * Takes any int; no check ties month to quarter or weekOfYear.
     */
    @Override
    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void setMuscleWeightList(List<Float> muscleWeightList) {
        this.muscleWeightList = muscleWeightList;
    }

    @Override
    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    @Override
    public void setWaterWeightList(List<Float> waterWeightList) {
        this.waterWeightList = waterWeightList;
    }

    @Override
    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    @Override
    public void setWeightList(List<Float> weightList) {
        this.weightList = weightList;
    }

    @Override
    public void setYear(int year) {
        this.year = year;
    }
}
