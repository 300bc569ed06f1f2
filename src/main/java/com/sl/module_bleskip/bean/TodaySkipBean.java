/*
 * Read-only day totals, with the skip count, duration and calories as ints and the heart-rate
 * values as Strings. Callers therefore parse the heart-rate values before doing any arithmetic.
 */
package com.sl.module_bleskip.bean;

/**
 * 某一天的跳绳合计：总个数、总时长（秒）、总卡路里与心率范围
 */
public class TodaySkipBean {

    private int skipNumCount;
    private int duratioCount;
    private int calorieCount;
    private String heartBeat;
    private String heartBeatMin;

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
