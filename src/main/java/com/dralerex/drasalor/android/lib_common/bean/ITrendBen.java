/*
 * Declares the accessors of a trend summary for one period, identified by year, month, quarter and
 * week of year. Six measures are covered: weight, bone weight, fat percentage, fat weight, muscle
 * weight and water weight. Each has an average, a max, a min, a differ value and a list of
 * samples, every one with a getter and a matching setter. The interface fixes no relation between
 * the summary values and the lists; implementations decide it.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.util.List;

public interface ITrendBen {
    float getAverageBoneWeight();

    float getAverageFatPercentage();

    float getAverageFatWeight();

    float getAverageMuscleWeight();

    float getAverageWaterWeight();

    float getAverageWeight();

    /**
     * The lists are boxed List<Float>, so entries can be null, and unboxing a null entry into a
     * float throws NullPointerException.
     */
    List<Float> getBoneWeightList();

    float getDifferBoneWeight();

    float getDifferFatPercentage();

    float getDifferFatWeight();

    float getDifferMuscleWeight();

    float getDifferWaterWeight();

    float getDifferWeight();

    List<Float> getFatPercentageList();

    List<Float> getFatWeightList();

    float getMaxBoneWeight();

    float getMaxFatPercentage();

    float getMaxFatWeight();

    float getMaxMuscleWeight();

    float getMaxWaterWeight();

    float getMaxWeight();

    float getMinBoneWeight();

    float getMinFatPercentage();

    float getMinFatWeight();

    float getMinMuscleWeight();

    float getMinWaterWeight();

    float getMinWeight();

    /**
     * The interface does not say which of year, month, quarter and weekOfYear apply to a given
     * period.
     */
    int getMonth();

    List<Float> getMuscleWeightList();

    int getQuarter();

    List<Float> getWaterWeightList();

    int getWeekOfYear();

    List<Float> getWeightList();

    int getYear();

    /**
     * The setters take primitive floats, so a missing value cannot be stored as null, and an
     * implementation must use some number in its place.
     */
    void setAverageBoneWeight(float averageBoneWeight);

    void setAverageFatPercentage(float averageFatPercentage);

    void setAverageFatWeight(float averageFatWeight);

    void setAverageMuscleWeight(float averageMuscleWeight);

    void setAverageWaterWeight(float averageWaterWeight);

    void setAverageWeight(float averageWeight);

    void setBoneWeightList(List<Float> boneWeightList);

    void setDifferBoneWeight(float differBoneWeight);

    void setDifferFatPercentage(float differFatPercentage);

    void setDifferFatWeight(float differFatWeight);

    void setDifferMuscleWeight(float differMuscleWeight);

    void setDifferWaterWeight(float differWaterWeight);

    void setDifferWeight(float differWeight);

    void setFatPercentageList(List<Float> fatPercentageList);

    void setFatWeightList(List<Float> fatWeightList);

    void setMaxBoneWeight(float maxBoneWeight);

    void setMaxFatPercentage(float maxFatPercentage);

    void setMaxFatWeight(float maxFatWeight);

    void setMaxMuscleWeight(float maxMuscleWeight);

    void setMaxWaterWeight(float maxWaterWeight);

    void setMaxWeight(float maxWeight);

    void setMinBoneWeight(float minBoneWeight);

    void setMinFatPercentage(float minFatPercentage);

    void setMinFatWeight(float minFatWeight);

    void setMinMuscleWeight(float minMuscleWeight);

    void setMinWaterWeight(float minWaterWeight);

    void setMinWeight(float minWeight);

    void setMonth(int month);

    void setMuscleWeightList(List<Float> muscleWeightList);

    void setQuarter(int quarter);

    void setWaterWeightList(List<Float> waterWeightList);

    void setWeekOfYear(int weekOfYear);

    void setWeightList(List<Float> weightList);

    void setYear(int year);
}
