/*
 * Generic response envelope that Gson fills from the status, statusInfo and data keys. The type of
 * data comes from T at parse time, as in the BaseBean<UserPageBean> that CheckModeViewModel
 * parses.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务器统一返回格式：status（1000 为成功）、statusInfo 与 data。
 */
public class BaseBean<T> implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("statusInfo")
    private String statusInfo;
    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, and prints status in quotes even though it is an
        // int.
        return "BaseBean{" +
                "status='" + status + '\'' +
                ", statusInfo='" + statusInfo + '\'' +
                ", data=" + data +
                '}';
    }
}
