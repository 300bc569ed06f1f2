/*
 * Carries a single boolean deleteFlag, false until set, through a plain getter and setter.
 */
package com.dralerex.drasalor.android.module_trend.bean;

public class DeleteFlagBean {
    private boolean deleteFlag;

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
