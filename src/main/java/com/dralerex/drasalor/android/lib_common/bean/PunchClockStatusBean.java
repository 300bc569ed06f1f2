/*
 * Carries a punch-clock status code and its record ID; the fluent setters return the bean for
 * chaining.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class PunchClockStatusBean {
    /*
        punchClockId:打卡记录ID
        status:0 还未打卡，1 测量达成并且打卡，2，未达成并且打卡
    */
    private int status;
    private int punchClockId;
    /**
     * A bean from this constructor holds 0 in both fields until set, so its status reads as the
     * first case listed above.
     */
    public PunchClockStatusBean() {
    }

    public int getPunchClockId() {
        return punchClockId;
    }

    public int getStatus() {
        return status;
    }

    public PunchClockStatusBean setPunchClockId(int punchClockId) {
        this.punchClockId = punchClockId;
        return this;
    }

    public PunchClockStatusBean setStatus(int status) {
        this.status = status;
        return this;
    }
}
