/*
 * Wraps one boolean, false until set; setSaveFlag returns this so calls can be chained.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class SaveFlag {
    boolean saveFlag ;

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public SaveFlag setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
        return this;
    }
}
