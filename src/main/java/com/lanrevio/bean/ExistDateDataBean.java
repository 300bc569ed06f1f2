/*
 * Carries a list of date strings, yyyy-MM-dd, read and replaced whole through one getter and
 * setter.
 */
package com.lanrevio.bean;

import java.util.List;

public class ExistDateDataBean {

    /**
     * 有饮食记录的日期，yyyy-MM-dd
     */
    private List<String> dateList;

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }
}
