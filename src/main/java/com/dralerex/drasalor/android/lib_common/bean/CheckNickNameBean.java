/*
 * Pairs a boolean check result with a message string; until set, they are false and null.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class CheckNickNameBean {

    private boolean checkFlag;
    private String message;

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
