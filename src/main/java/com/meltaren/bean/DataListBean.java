/*
 * Holds one dated weight entry: the weight as a double with its unit text, a creation-time string,
 * a day count and two integer ids, with only plain accessors.
 */
package com.meltaren.bean;

/**
 * Shares its simple name with GetWeightByDateBean.DataListBean; inside that class the nested type
 * wins, while other classes in this package, such as PunchListBean, get this one.
 */
public class DataListBean {
    private int bodyEvaluaId;
    private String createTimeStr;
    private int day;
    private int punchClockId;
    private String unitStr;
    private double weight;

    public int getBodyEvaluaId() {
        return bodyEvaluaId;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getDay() {
        return day;
    }

    public int getPunchClockId() {
        return punchClockId;
    }

    public String getUnitStr() {
        return unitStr;
    }

    public double getWeight() {
        return weight;
    }

    public void setBodyEvaluaId(int bodyEvaluaId) {
        this.bodyEvaluaId = bodyEvaluaId;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setPunchClockId(int punchClockId) {
        this.punchClockId = punchClockId;
    }

    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
