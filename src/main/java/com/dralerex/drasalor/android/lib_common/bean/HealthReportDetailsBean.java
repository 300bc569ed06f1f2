/*
 * Pairs two HealthReportWeekBean records, one held as the month report and one as the week report;
 * either may be null until set. setHealthReportMonth returns this for chaining, while
 * setHealthReportWeek returns void.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class HealthReportDetailsBean {
    private HealthReportWeekBean healthReportMonth;
    private HealthReportWeekBean healthReportWeek;

    public HealthReportWeekBean getHealthReportMonth() {
        return this.healthReportMonth;
    }

    public HealthReportWeekBean getHealthReportWeek() {
        return this.healthReportWeek;
    }

    public HealthReportDetailsBean setHealthReportMonth(HealthReportWeekBean healthReportMonth) {
        this.healthReportMonth = healthReportMonth;
        return this;
    }

    public void setHealthReportWeek(HealthReportWeekBean healthReportWeek) {
        this.healthReportWeek = healthReportWeek;
    }
}
