/*
 * Carries one status number. The constants name 1 as DAYS28_FAILURE and 2 as DAYS28_SUCCESS, and
 * the unset default of 0 matches neither; setStatus returns this for chaining.
 */
package com.dralerex.drasalor.android.module_test.bean;

public class StatusBean {
    public static final int DAYS28_FAILURE = 1;
    public static final int DAYS28_SUCCESS = 2;
    private int status;

    public int getStatus() {
        return this.status;
    }

    public StatusBean setStatus(int status) {
        this.status = status;
        return this;
    }
}
