/*
 * Describes one cycle for a calendar view: its id, its start and end dates as strings, and a list
 * of date strings. Because dates are kept as text, any ordering or range check is left to the
 * caller.
 */
package com.meltaren.bean;

import java.util.List;

public class PcCalendarBean {

    private int cycleId;
    private String endDate;
    private String startDate;
    private List<String> existPcDate;

    public int getCycleId() {
        return cycleId;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getExistPcDate() {
        return existPcDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExistPcDate(List<String> existPcDate) {
        this.existPcDate = existPcDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
