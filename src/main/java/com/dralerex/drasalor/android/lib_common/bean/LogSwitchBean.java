/*
 * Holds one int log switch value, which reads 0 until it is set.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class LogSwitchBean {
    private int logSwitch;

    public int getLogSwitch() {
        return this.logSwitch;
    }

    public void setLogSwitch(int logSwitch) {
        this.logSwitch = logSwitch;
    }
}
