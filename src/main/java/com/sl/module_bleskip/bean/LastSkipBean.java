/*
 * Holds one session's count, duration, calories and heart-rate values as boxed Integer, so each
 * getter can return null. Callers should check before unboxing, or they get a
 * NullPointerException.
 */
package com.sl.module_bleskip.bean;

/**
 * 最近一次跳绳：个数、时长（秒）、卡路里与心率范围
 */
public class LastSkipBean {

    private Integer skipNum;
    private Integer singleDuratio;
    private Integer calorie;
    private Integer heartBeat;
    private Integer heartBeatMin;

    public Integer getSkipNum() {
        return skipNum;
    }

    public Integer getSingleDuratio() {
        return singleDuratio;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public Integer getHeartBeat() {
        return heartBeat;
    }

    public Integer getHeartBeatMin() {
        return heartBeatMin;
    }
}
