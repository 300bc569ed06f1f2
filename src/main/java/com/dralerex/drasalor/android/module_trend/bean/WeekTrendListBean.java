package com.dralerex.drasalor.android.module_trend.bean;

/**
 * One dated point of weight and fat weight, with the date kept as an unparsed String and both
 * numbers defaulting to 0.0.
 */
public class WeekTrendListBean {
    /**
     * No rule ties fatWeight to weight, so a fat weight above the weight is stored as given.
     */
    private double fatWeight;
    private String recordDate;
    private double weight;

    public double getFatWeight() {
        return fatWeight;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public double getWeight() {
        return weight;
    }

    public void setFatWeight(double fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
