/*
 * Holds one reminder entry as IDs, a time string, a list of Integer remindDate values and an int
 * status. It implements Serializable so it can be written with Java serialization.
 */
package com.dralerex.drasalor.android.lib_common.bean;

import java.io.Serializable;
import java.util.List;

public class RemindListBean implements Serializable {


    private int evaluateRemindId;
    private int userId;
    /**
     * Kept as an unparsed string; no time format is checked here.
     */
    private String remindTime;
    private List<Integer> remindDate;
    private int status;

    public int getEvaluateRemindId() {
        return evaluateRemindId;
    }

    public void setEvaluateRemindId(int evaluateRemindId) {
        this.evaluateRemindId = evaluateRemindId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public List<Integer> getRemindDate() {
        return remindDate;
    }

    /**
     * Stores the caller's list reference, which stays null until set. Serializing needs the list
     * implementation to be Serializable.
     */
    public void setRemindDate(List<Integer> remindDate) {
        this.remindDate = remindDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
