/*
 * Holds one item tied to a healthReportWeekId, with a text value and create and update times kept
 * as unparsed Strings, through accessors that store and return values as given.
 */
package com.dralerex.drasalor.android.module_trend.bean;

public class HealthReportItem {
    private String createTime;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an item with no week id.
     */
    private int healthReportWeekId;
    private String itemValue;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getHealthReportWeekId() {
        return healthReportWeekId;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHealthReportWeekId(int healthReportWeekId) {
        this.healthReportWeekId = healthReportWeekId;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
