/*
 * Holds the server reply envelope: Gson maps the JSON keys status, statusInfo and data onto code,
 * msg and data. Each setter returns the same instance so calls can chain.
 */
package com.norvonor.netexpand.model;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @SerializedName("status")
    private int code;

    @SerializedName("statusInfo")
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    public ApiResult setCode(int code) {
        this.code = code;
        return this;
    }

    public ApiResult setData(T data) {
        this.data = data;
        return this;
    }

    public ApiResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
