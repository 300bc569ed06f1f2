/*
 * Wraps a single boolean flag that stays false until it is set and is read through isIsExists.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class ExistsBean {
    private boolean isExists;

    public boolean isIsExists() {
        return isExists;
    }

    public void setIsExists(boolean isExists) {
        this.isExists = isExists;
    }
}
