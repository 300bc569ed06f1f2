/*
 * Holds a server response as status, statusInfo and a DataBean payload, plus a flag string. Gson
 * parses it and it is Java-serializable.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBeanCache implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("statusInfo")
    private String statusInfo;
    @SerializedName("data")
    private DataBean data;
    private String flag;


    public DataBean getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as null and data prints through its
        // own toString.
        return "BaseBean{" +
                "status='" + status + '\'' +
                ", statusInfo='" + statusInfo + '\'' +
                ", data=" + data +
                ", flag='" + flag + '\'' +
                '}';
    }

}
