package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一天趋势 Bean
 */
public class DayTrendListBean {

    @SerializedName("boneWeight")
    private double boneWeight;

    @SerializedName("boneWeightPercentage")
    private String boneWeightPercentage;

    @SerializedName("fatPercentage")
    private double fatPercentage;

    @SerializedName("fatWeight")
    private double fatWeight;

    @SerializedName("muscleWeight")
    private double muscleWeight;

    @SerializedName("muscleWeightPercentage")
    private String muscleWeightPercentage;

    @SerializedName("proteinWeight")
    private double proteinWeight;

    @SerializedName("proteinWeightPercentage")
    private String proteinWeightPercentage;

    @SerializedName("recordDate")
    private String recordDate;

    @SerializedName("waterWeight")
    private double waterWeight;

    @SerializedName("waterWeightPercentage")
    private String waterWeightPercentage;

    @SerializedName("weight")
    private double weight;

    public double getBoneWeight() {
        return boneWeight;
    }

    public String getBoneWeightPercentage() {
        return boneWeightPercentage;
    }

    public double getFatPercentage() {
        return fatPercentage;
    }

    public double getFatWeight() {
        return fatWeight;
    }

    public double getMuscleWeight() {
        return muscleWeight;
    }

    public String getMuscleWeightPercentage() {
        return muscleWeightPercentage;
    }

    public double getProteinWeight() {
        return proteinWeight;
    }

    public String getProteinWeightPercentage() {
        return proteinWeightPercentage;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public double getWaterWeight() {
        return waterWeight;
    }

    public String getWaterWeightPercentage() {
        return waterWeightPercentage;
    }

    public double getWeight() {
        return weight;
    }

    public void setBoneWeight(double boneWeight) {
        this.boneWeight = boneWeight;
    }

    public void setBoneWeightPercentage(String boneWeightPercentage) {
        this.boneWeightPercentage = boneWeightPercentage;
    }

    public void setFatPercentage(double fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setFatWeight(double fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setMuscleWeight(double muscleWeight) {
        this.muscleWeight = muscleWeight;
    }

    public void setMuscleWeightPercentage(String muscleWeightPercentage) {
        this.muscleWeightPercentage = muscleWeightPercentage;
    }

    public void setProteinWeight(double proteinWeight) {
        this.proteinWeight = proteinWeight;
    }

    public void setProteinWeightPercentage(String proteinWeightPercentage) {
        this.proteinWeightPercentage = proteinWeightPercentage;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setWaterWeight(double waterWeight) {
        this.waterWeight = waterWeight;
    }

    public void setWaterWeightPercentage(String waterWeightPercentage) {
        this.waterWeightPercentage = waterWeightPercentage;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
