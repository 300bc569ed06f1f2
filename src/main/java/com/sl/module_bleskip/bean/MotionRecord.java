/*
 * Read-only record of a single skip session, holding a rope id and type, date and time strings,
 * count, duration, calories, heart-rate values and an online flag. It implements MultiItemEntity
 * so that a multi-type list adapter can ask it for its view type.
 */
package com.sl.module_bleskip.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一次跳绳记录，onlineOrNot 为 true 时是跳绳离线保存后同步的记录
 */
public class MotionRecord implements MultiItemEntity {

    private int ropeId;
    private int ropeType;
    private String date;
    private String time;
    private int skipNum;
    private int duratio;
    private int calorie;
    private int heartBeat;
    private int heartBeatMin;
    private boolean onlineOrNot;

    public int getRopeId() {
        return ropeId;
    }

    public int getRopeType() {
        return ropeType;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getSkipNum() {
        return skipNum;
    }

    public int getDuratio() {
        return duratio;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getHeartBeat() {
        return heartBeat;
    }

    public int getHeartBeatMin() {
        return heartBeatMin;
    }

    public boolean getOnlineOrNot() {
        return onlineOrNot;
    }

    /**
     * Every record reports type 0, so a multi-type adapter places all records in one view type
     * whatever their ropeType or onlineOrNot.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
