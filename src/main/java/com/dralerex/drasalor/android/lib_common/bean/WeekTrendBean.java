/*
 * Holds one week of body-composition trend data, read from JSON through the @SerializedName keys
 * and exposed through the ITrendBen methods marked @Override. Six measures follow the same shape:
 * weight, fat percentage, fat weight, muscle weight, water weight and bone weight. Each has a list
 * of values plus max, min, average and difference figures. None of those figures is computed from
 * its list; all values are stored exactly as received or set. It also implements Serializable, so
 * Java serialization writes every field, the lists included.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A JSON key that is missing leaves its float at 0 and its list at null, because Gson keeps the
 * field defaults.
 */
public class WeekTrendBean implements Serializable, ITrendBen {


    /**
     * year, quarter, month and weekOfYear together place the week in the calendar. They are plain
     * ints and are never checked against each other.
     */
    @SerializedName("year")
    private int year;
    @SerializedName("quarter")
    private int quarter;
    @SerializedName("month")
    private int month;
    @SerializedName("weekOfYear")
    private int weekOfYear;
    /**
     * Kept as the raw JSON string and never parsed.
     */
    @SerializedName("mondayOfWeek")
    private String mondayOfWeek;
    /**
     * Gson builds a List as an ArrayList, which keeps the bean Serializable.
     */
    @SerializedName("weightList")
    private List<Float> weightList;
    /**
     * maxWeight, minWeight, averageWeight and differWeight are taken from JSON and not derived
     * from weightList. For example, if weightList is [60.0, 61.5] but maxWeight is absent,
     * getMaxWeight returns 0.
     */
    @SerializedName("maxWeight")
    private float maxWeight;
    @SerializedName("minWeight")
    private float minWeight;
    @SerializedName("averageWeight")
    private float averageWeight;
    @SerializedName("differWeight")
    private float differWeight;
    /**
     * The only measure that is a percentage. The other five lists hold weights.
     */
    @SerializedName("fatPercentageList")
    private List<Float> fatPercentageList;
    @SerializedName("maxFatPercentage")
    private float maxFatPercentage;
    @SerializedName("minFatPercentage")
    private float minFatPercentage;
    @SerializedName("averageFatPercentage")
    private float averageFatPercentage;
    @SerializedName("differFatPercentage")
    private float differFatPercentage;
    @SerializedName("fatWeightList")
    private List<Float> fatWeightList;
    @SerializedName("maxFatWeight")
    private float maxFatWeight;
    @SerializedName("minFatWeight")
    private float minFatWeight;
    @SerializedName("averageFatWeight")
    private float averageFatWeight;
    @SerializedName("differFatWeight")
    private float differFatWeight;
    @SerializedName("muscleWeightList")
    private List<Float> muscleWeightList;
    @SerializedName("maxMuscleWeight")
    private float maxMuscleWeight;
    @SerializedName("minMuscleWeight")
    private float minMuscleWeight;
    @SerializedName("averageMuscleWeight")
    private float averageMuscleWeight;
    @SerializedName("differMuscleWeight")
    private float differMuscleWeight;
    @SerializedName("waterWeightList")
    private List<Float> waterWeightList;
    @SerializedName("maxWaterWeight")
    private float maxWaterWeight;
    @SerializedName("minWaterWeight")
    private float minWaterWeight;
    @SerializedName("averageWaterWeight")
    private float averageWaterWeight;
    @SerializedName("differWaterWeight")
    private float differWaterWeight;
    @SerializedName("boneWeightList")
    private List<Float> boneWeightList;
    @SerializedName("maxBoneWeight")
    private float maxBoneWeight;
    @SerializedName("minBoneWeight")
    private float minBoneWeight;
    @SerializedName("averageBoneWeight")
    private float averageBoneWeight;
    @SerializedName("differBoneWeight")
    private float differBoneWeight;
    private int position;

    /**
     * Every getter returns the stored value with no rounding or unit conversion.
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

    public String getMondayOfWeek() {
        return mondayOfWeek;
    }

    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public List<Float> getMuscleWeightList() {
        return muscleWeightList;
    }

    /**
     * Returns 0 unless setPosition was called or a "position" key was read.
     */
    public int getPosition() {
        return position;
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

    @Override
    public List<Float> getWeightList() {
        return weightList;
    }

    @Override
    public int getYear() {
        return year;
    }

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

    /**
     * Overwrites only this figure. weightList and the other weight figures are left as they are.
     */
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

    public void setMondayOfWeek(String mondayOfWeek) {
        this.mondayOfWeek = mondayOfWeek;
    }

    @Override
    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void setMuscleWeightList(List<Float> muscleWeightList) {
        this.muscleWeightList = muscleWeightList;
    }

    public void setPosition(int position) {
        this.position = position;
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

    /**
     * Accepts any int. Nothing checks it against quarter, month or weekOfYear.
     */
    @Override
    public void setYear(int year) {
        this.year = year;
    }
}
