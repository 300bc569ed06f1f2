/*
 * Carries trend statistics for one period, tagged by year, quarter, week-of-year and month fields.
 * It covers six body measures: weight, fat percentage, fat weight, muscle weight, water weight and
 * bone weight. Each measure has a list of Float readings and four summary floats named average,
 * max, min and differ, all filled from JSON by the Gson keys in the annotations. The bean computes
 * nothing: the summaries are stored independently of their lists, so code that changes a list must
 * update the matching summaries itself.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes each list object held, so every list must be a serializable
 * implementation such as ArrayList, or writing throws NotSerializableException.
 */
public class QuarterTrendBean implements Serializable, ITrendBen {


    /**
     * All four period fields are primitive ints, so a key missing from the JSON leaves 0, which
     * cannot be told apart from a real zero.
     */
    @SerializedName("year")
    private int year;
    @SerializedName("quarter")
    private int quarter;
    @SerializedName("weekOfYear")
    private int weekOfYear;
    @SerializedName("month")
    private int month;
    /**
     * Each measure block below follows this shape: a list, then average, max, min and differ. A
     * new measure needs its own list, four floats, annotations and accessors, since nothing is
     * shared between blocks.
     */
    @SerializedName("weightList")
    private List<Float> weightList;
    /**
     * A primitive float, so an absent key leaves 0f; a consumer cannot tell a missing average from
     * an actual 0 without checking the list.
     */
    @SerializedName("averageWeight")
    private float averageWeight;
    @SerializedName("maxWeight")
    private float maxWeight;
    @SerializedName("minWeight")
    private float minWeight;
    @SerializedName("differWeight")
    private float differWeight;
    /**
     * Same layout as the weight block. The lists are independent, so nothing here guarantees they
     * hold the same number of readings.
     */
    @SerializedName("fatPercentageList")
    private List<Float> fatPercentageList;
    @SerializedName("averageFatPercentage")
    private float averageFatPercentage;
    @SerializedName("maxFatPercentage")
    private float maxFatPercentage;
    @SerializedName("minFatPercentage")
    private float minFatPercentage;
    @SerializedName("differFatPercentage")
    private float differFatPercentage;
    @SerializedName("fatWeightList")
    private List<Float> fatWeightList;
    @SerializedName("averageFatWeight")
    private float averageFatWeight;
    @SerializedName("maxFatWeight")
    private float maxFatWeight;
    @SerializedName("minFatWeight")
    private float minFatWeight;
    @SerializedName("differFatWeight")
    private float differFatWeight;
    @SerializedName("muscleWeightList")
    private List<Float> muscleWeightList;
    @SerializedName("averageMuscleWeight")
    private float averageMuscleWeight;
    @SerializedName("maxMuscleWeight")
    private float maxMuscleWeight;
    @SerializedName("minMuscleWeight")
    private float minMuscleWeight;
    @SerializedName("differMuscleWeight")
    private float differMuscleWeight;
    @SerializedName("waterWeightList")
    private List<Float> waterWeightList;
    @SerializedName("averageWaterWeight")
    private float averageWaterWeight;
    @SerializedName("maxWaterWeight")
    private float maxWaterWeight;
    @SerializedName("minWaterWeight")
    private float minWaterWeight;
    @SerializedName("differWaterWeight")
    private float differWaterWeight;
    @SerializedName("boneWeightList")
    private List<Float> boneWeightList;
    @SerializedName("averageBoneWeight")
    private float averageBoneWeight;
    @SerializedName("maxBoneWeight")
    private float maxBoneWeight;
    @SerializedName("minBoneWeight")
    private float minBoneWeight;
    @SerializedName("differBoneWeight")
    private float differBoneWeight;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getQuarter() {
        return quarter;
    }

    /**
     * No range check is made, so any int is accepted here.
     */
    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    /**
     * Stored independently of month and quarter; nothing keeps the period fields consistent with
     * each other.
     */
    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Returns the stored list itself, or null if none was set or received; callers that modify it
     * change the bean's data.
     */
    public List<Float> getWeightList() {
        return weightList;
    }

    /**
     * Stores the reference without copying it and without recomputing averageWeight, maxWeight,
     * minWeight or differWeight.
     */
    public void setWeightList(List<Float> weightList) {
        this.weightList = weightList;
    }

    public float getAverageWeight() {
        return averageWeight;
    }

    public void setAverageWeight(float averageWeight) {
        this.averageWeight = averageWeight;
    }

    public float getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(float maxWeight) {
        this.maxWeight = maxWeight;
    }

    public float getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(float minWeight) {
        this.minWeight = minWeight;
    }

    public float getDifferWeight() {
        return differWeight;
    }

    /**
     * Stored as given; the bean does not check it against maxWeight or minWeight.
     */
    public void setDifferWeight(float differWeight) {
        this.differWeight = differWeight;
    }

    public List<Float> getFatPercentageList() {
        return fatPercentageList;
    }

    /**
     * No range is enforced on the stored percentages.
     */
    public void setFatPercentageList(List<Float> fatPercentageList) {
        this.fatPercentageList = fatPercentageList;
    }

    public float getAverageFatPercentage() {
        return averageFatPercentage;
    }

    public void setAverageFatPercentage(float averageFatPercentage) {
        this.averageFatPercentage = averageFatPercentage;
    }

    public float getMaxFatPercentage() {
        return maxFatPercentage;
    }

    public void setMaxFatPercentage(float maxFatPercentage) {
        this.maxFatPercentage = maxFatPercentage;
    }

    public float getMinFatPercentage() {
        return minFatPercentage;
    }

    public void setMinFatPercentage(float minFatPercentage) {
        this.minFatPercentage = minFatPercentage;
    }

    public float getDifferFatPercentage() {
        return differFatPercentage;
    }

    public void setDifferFatPercentage(float differFatPercentage) {
        this.differFatPercentage = differFatPercentage;
    }

    public List<Float> getFatWeightList() {
        return fatWeightList;
    }

    public void setFatWeightList(List<Float> fatWeightList) {
        this.fatWeightList = fatWeightList;
    }

    public float getAverageFatWeight() {
        return averageFatWeight;
    }

    public void setAverageFatWeight(float averageFatWeight) {
        this.averageFatWeight = averageFatWeight;
    }

    public float getMaxFatWeight() {
        return maxFatWeight;
    }

    public void setMaxFatWeight(float maxFatWeight) {
        this.maxFatWeight = maxFatWeight;
    }

    public float getMinFatWeight() {
        return minFatWeight;
    }

    /**
     * A min above the max is accepted; no ordering between the summary floats is enforced.
     */
    public void setMinFatWeight(float minFatWeight) {
        this.minFatWeight = minFatWeight;
    }

    public float getDifferFatWeight() {
        return differFatWeight;
    }

    public void setDifferFatWeight(float differFatWeight) {
        this.differFatWeight = differFatWeight;
    }

    /**
     * Like every list getter here, this may return null, so guard before iterating or reading its
     * size.
     */
    public List<Float> getMuscleWeightList() {
        return muscleWeightList;
    }

    public void setMuscleWeightList(List<Float> muscleWeightList) {
        this.muscleWeightList = muscleWeightList;
    }

    public float getAverageMuscleWeight() {
        return averageMuscleWeight;
    }

    public void setAverageMuscleWeight(float averageMuscleWeight) {
        this.averageMuscleWeight = averageMuscleWeight;
    }

    public float getMaxMuscleWeight() {
        return maxMuscleWeight;
    }

    public void setMaxMuscleWeight(float maxMuscleWeight) {
        this.maxMuscleWeight = maxMuscleWeight;
    }

    public float getMinMuscleWeight() {
        return minMuscleWeight;
    }

    public void setMinMuscleWeight(float minMuscleWeight) {
        this.minMuscleWeight = minMuscleWeight;
    }

    public float getDifferMuscleWeight() {
        return differMuscleWeight;
    }

    public void setDifferMuscleWeight(float differMuscleWeight) {
        this.differMuscleWeight = differMuscleWeight;
    }

    public List<Float> getWaterWeightList() {
        return waterWeightList;
    }

    /**
     * Shares the caller's list, so later edits to that list also change what serialization writes
     * and what getWaterWeightList returns.
     */
    public void setWaterWeightList(List<Float> waterWeightList) {
        this.waterWeightList = waterWeightList;
    }

    public float getAverageWaterWeight() {
        return averageWaterWeight;
    }

    public void setAverageWaterWeight(float averageWaterWeight) {
        this.averageWaterWeight = averageWaterWeight;
    }

    public float getMaxWaterWeight() {
        return maxWaterWeight;
    }

    public void setMaxWaterWeight(float maxWaterWeight) {
        this.maxWaterWeight = maxWaterWeight;
    }

    public float getMinWaterWeight() {
        return minWaterWeight;
    }

    public void setMinWaterWeight(float minWaterWeight) {
        this.minWaterWeight = minWaterWeight;
    }

    public float getDifferWaterWeight() {
        return differWaterWeight;
    }

    public void setDifferWaterWeight(float differWaterWeight) {
        this.differWaterWeight = differWaterWeight;
    }

    public List<Float> getBoneWeightList() {
        return boneWeightList;
    }

    /**
     * Null is accepted here and later makes getBoneWeightList return null.
     */
    public void setBoneWeightList(List<Float> boneWeightList) {
        this.boneWeightList = boneWeightList;
    }

    public float getAverageBoneWeight() {
        return averageBoneWeight;
    }

    public void setAverageBoneWeight(float averageBoneWeight) {
        this.averageBoneWeight = averageBoneWeight;
    }

    public float getMaxBoneWeight() {
        return maxBoneWeight;
    }

    public void setMaxBoneWeight(float maxBoneWeight) {
        this.maxBoneWeight = maxBoneWeight;
    }

    public float getMinBoneWeight() {
        return minBoneWeight;
    }

    public void setMinBoneWeight(float minBoneWeight) {
        this.minBoneWeight = minBoneWeight;
    }

    /**
     * Returns the last value stored, or 0f when neither Gson nor a setter has supplied one.
     */
    public float getDifferBoneWeight() {
        return differBoneWeight;
    }

    public void setDifferBoneWeight(float differBoneWeight) {
        this.differBoneWeight = differBoneWeight;
    }
}
