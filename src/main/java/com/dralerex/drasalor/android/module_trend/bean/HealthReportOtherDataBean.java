/*
 * Holds one row of a name, a first value, a last value and an image id, built either empty or in
 * one call through the four-argument constructor. Every setter returns this, so a row can also be
 * filled by chaining, for example new HealthReportOtherDataBean().setName(n).setImgId(id).
 */
package com.dralerex.drasalor.android.module_trend.bean;

public class HealthReportOtherDataBean {
    public HealthReportOtherDataBean() {
    }

    private String name;
    private String firstValue;
    private String lastValue;
    /**
     * A boxed Integer, so it is null when never set, and unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer imgId;

    public String getFirstValue() {
        return firstValue;
    }

    public Integer getImgId() {
        return imgId;
    }

    public String getLastValue() {
        return lastValue;
    }

    public String getName() {
        return name;
    }

    public HealthReportOtherDataBean setFirstValue(String firstValue) {
        this.firstValue = firstValue;
        return this;
    }

    public HealthReportOtherDataBean setImgId(Integer imgId) {
        this.imgId = imgId;
        return this;
    }

    public HealthReportOtherDataBean setLastValue(String lastValue) {
        this.lastValue = lastValue;
        return this;
    }

    public HealthReportOtherDataBean setName(String name) {
        this.name = name;
        return this;
    }

    public HealthReportOtherDataBean(String name, String firstValue, String lastValue, Integer imgId) {
        this.name = name;
        this.firstValue = firstValue;
        this.lastValue = lastValue;
        this.imgId = imgId;
    }
}
