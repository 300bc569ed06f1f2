/*
 * Read-only holder of a MotionRecord list, integer totals for skips, duration and calories, and
 * heart-rate values. The totals are stored fields and are not computed from the list, so nothing
 * here keeps them in step with motionRecords.
 */
package com.sl.module_bleskip.bean;

import java.util.List;

/**
 * 一段日期内的跳绳记录与合计
 */
public class MovementTrendDaysBean {

    private List<MotionRecord> motionRecords;
    private int skipNumCount;
    private int duratioCount;
    private int calorieCount;
    /**
     * These heart-rate values are Strings, unlike the int fields in MotionRecord, so numeric use
     * needs parsing first.
     */
    private String heartBeat;
    private String heartBeatMin;

    public List<MotionRecord> getMotionRecords() {
        return motionRecords;
    }

    public int getSkipNumCount() {
        return skipNumCount;
    }

    public int getDuratioCount() {
        return duratioCount;
    }

    public int getCalorieCount() {
        return calorieCount;
    }

    public String getHeartBeat() {
        return heartBeat;
    }

    public String getHeartBeatMin() {
        return heartBeatMin;
    }
}
