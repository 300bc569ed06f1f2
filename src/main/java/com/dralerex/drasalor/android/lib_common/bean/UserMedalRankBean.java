/*
 * Holds a user's medal rank figures as plain fields with getters and setters. There are no
 * serialization annotations, so any name-based mapping relies on the field names as written.
 */
package com.dralerex.drasalor.android.lib_common.bean;

public class UserMedalRankBean {
    /**
     * medalRank : 0
     * totalCount : 0
     * totalRank : 0
     */

    private int medalRank;
    private int totalCount;
    /**
     * A double, unlike the two int fields, so it can hold a fractional value.
     */
    private double totalRank;

    public int getMedalRank() {
        return medalRank;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getTotalRank() {
        return totalRank;
    }

    public void setMedalRank(int medalRank) {
        this.medalRank = medalRank;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalRank(double totalRank) {
        this.totalRank = totalRank;
    }
}
