/*
 * Holds data, errorCode and errorMsg, read from JSON by Gson under the SerializedName keys. The
 * setters return this so they can be chained.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class KeepBean {
    @SerializedName("data")
    private String data = "";
    @SerializedName("errorCode")
    private int errorCode = 0;
    @SerializedName("errorMsg")
    private String errorMsg = "";

    public String getData() {
        return this.data;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public KeepBean setData(String data) {
        this.data = data;
        return this;
    }

    public KeepBean setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public KeepBean setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String toString() {
        return "KeepBean{, errorCode=" + this.errorCode + ", data='" + this.data + "', errorMsg='" + this.errorMsg + "'}";
    }
}
