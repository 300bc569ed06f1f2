/*
 * Gson-mapped bound account with an int channel code and a unionId string, read from the channel
 * and unionId keys.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已绑定的第三方帐号：channel 0 微信、1 QQ、2 微博。
 */
public class unionListBean implements Serializable {

    /**
     * Reads 0 when the key is missing, so a missing channel looks the same as channel 0.
     */
    @SerializedName("channel")
    private int channel;
    @SerializedName("unionId")
    private String unionId;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
