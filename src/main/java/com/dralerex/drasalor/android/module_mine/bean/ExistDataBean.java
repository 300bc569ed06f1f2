/*
 * Wraps one list of date strings, which stays null until setExistDate is called.
 */
package com.dralerex.drasalor.android.module_mine.bean;

import java.util.List;

public class ExistDataBean {

    private List<String> existDate;

    public List<String> getExistDate() {
        return existDate;
    }

    public void setExistDate(List<String> existDate) {
        this.existDate = existDate;
    }
}
