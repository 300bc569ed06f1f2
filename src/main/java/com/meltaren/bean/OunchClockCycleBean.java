/*
 * Pairs a cycle id with a boolean flag, which default to 0 and false until set; the class has no
 * other behaviour.
 */
package com.meltaren.bean;

public class OunchClockCycleBean {

    private int cycleId;
    private boolean flag;

    public int getCycleId() {
        return cycleId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCycleId(int cycleId) {
        this.cycleId = cycleId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
