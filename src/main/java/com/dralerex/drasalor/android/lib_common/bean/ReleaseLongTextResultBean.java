/*
 * Holds a boolean flag and an int dynamicId; an unset instance reads false and 0.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class ReleaseLongTextResultBean {
    private boolean flag;
    private int dynamicId;

    public int getDynamicId() {
        return dynamicId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
