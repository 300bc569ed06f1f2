/*
 * Carries a message string and three independent boolean flags, with plain getters and setters.
 * Each flag defaults to false and the message to null until set.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class FlagBean {

    /**
     * No setter touches another flag, so any combination of the three can occur.
     */
    private boolean deleteFlag;
    private boolean flag;
    private String message;
    private boolean saveFlag;

    public String getMessage() {
        return message;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }
}
