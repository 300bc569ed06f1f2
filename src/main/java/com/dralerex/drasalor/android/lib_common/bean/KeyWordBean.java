/*
 * Wraps a single keyWord string, bound by Gson to the JSON key keyWord. The setter returns this
 * for chaining.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class KeyWordBean {
    @SerializedName("keyWord")
    private String keyWord;

    public String getKeyWord() {
        return this.keyWord;
    }

    public KeyWordBean setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }
}
