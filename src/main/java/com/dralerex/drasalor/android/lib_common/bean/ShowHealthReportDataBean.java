/*
 * Carries two independent flags, healthReportMonth and healthReportWeek, both false until set.
 * Each setter returns this, so both can be set in one chained expression such as new
 * ShowHealthReportDataBean().setHealthReportMonth(true).setHealthReportWeek(false).
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class ShowHealthReportDataBean {

    private boolean healthReportMonth;
    private boolean healthReportWeek;

    public boolean getHealthReportMonth() {
        return healthReportMonth;
    }

    public boolean getHealthReportWeek() {
        return healthReportWeek;
    }

    public ShowHealthReportDataBean setHealthReportMonth(boolean healthReportMonth) {
        this.healthReportMonth = healthReportMonth;
        return this;
    }

    public ShowHealthReportDataBean setHealthReportWeek(boolean healthReportWeek) {
        this.healthReportWeek = healthReportWeek;
        return this;
    }
}
