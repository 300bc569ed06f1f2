/*
 * Carries a single boolean saveFlag through a getter and setter, with nothing else stored.
 */
package com.dralerex.drasalor.android.moudle_community.bean;

public class CommentSaveReportBean {

    private boolean saveFlag;

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }
}
