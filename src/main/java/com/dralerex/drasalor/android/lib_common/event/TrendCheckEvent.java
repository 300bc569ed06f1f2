/*
 * Tells subscribers which trend range to clear. clearStateCode holds CLEAR_WEEK (0) or CLEAR_MONTH
 * (1) and defaults to 0, the week value.
 */
package com.dralerex.drasalor.android.lib_common.event;

public class TrendCheckEvent implements IEvent {

    public static final int CLEAR_WEEK = 0;
    public static final int CLEAR_MONTH = 1;

    public int getClearStateCode() {
        return clearStateCode;
    }

    public TrendCheckEvent setClearStateCode(int clearStateCode) {
        this.clearStateCode = clearStateCode;
        return this;
    }

    private int clearStateCode;
}
