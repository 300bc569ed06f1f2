/*
 * Holds one hot search keyword, which Gson reads from the keyWord key; a missing key leaves it
 * null.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索页的热门搜索词。
 */
public class HotWordListBean implements Serializable {

    @SerializedName("keyWord")
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
