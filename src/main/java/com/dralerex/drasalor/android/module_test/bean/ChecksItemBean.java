/*
 * Plain data holder for one check entry: a date string, a day count, a device type number, and
 * weight and fat weight kept as strings rather than numbers. Getters and setters copy fields
 * straight through, so numbers default to 0 and strings to null.
 */
package com.dralerex.drasalor.android.module_test.bean;

public class ChecksItemBean {
    private String date;
    private int days;
    private int deviceType;
    private String fatWeight;
    private String weight;

    public String getDate() {
        return this.date;
    }

    public int getDays() {
        return this.days;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getFatWeight() {
        return this.fatWeight;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFatWeight(String fatWeight) {
        this.fatWeight = fatWeight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
