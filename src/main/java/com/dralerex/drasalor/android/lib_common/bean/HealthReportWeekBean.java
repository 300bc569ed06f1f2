/*
 * Holds one report record for a date range: an id, owner and type ints, a status, start and end
 * dates, create and update times, a description and a data payload, all as plain fields. Dates and
 * times are strings, so nothing here checks that startDate comes before endDate or that createTime
 * comes before updateTime.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class HealthReportWeekBean {
    private String createTime;
    /**
     * data is an opaque string, and any structure inside it must be parsed by the reader.
     */
    private String data;
    private String description;
    private String endDate;
    /**
     * The ints default to 0 when never set, so an id or status of 0 may simply mean the value was
     * absent from the source.
     */
    private int healthReportWeekId;
    private String startDate;
    private int status;
    private String updateTime;
    private int userMemberId;
    private int userType;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getData() {
        return this.data;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public int getHealthReportWeekId() {
        return this.healthReportWeekId;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public int getUserMemberId() {
        return this.userMemberId;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHealthReportWeekId(int healthReportWeekId) {
        this.healthReportWeekId = healthReportWeekId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
