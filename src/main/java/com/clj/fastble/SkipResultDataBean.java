/*
 * Carries one jump-rope session result as a serializable bean: duration, count, calories,
 * heart-rate values, sport mode, rope type and an upload time string. It is filled either by the
 * eight-argument constructor or by the no-argument constructor followed by setters. toString
 * prints only part of the fields.
 */
package com.clj.fastble;

import java.io.Serializable;

public class SkipResultDataBean implements Serializable {
    /**
     * 时长
     */
    private int duratio;
    /**
     * 个数
     */
    private int skipNum;
    /**
     * 卡路里
     */
    private int calorie;
    /**
     * Not a constructor parameter, so it stays false unless setHeartRateShake is called.
     */
    private boolean heartRateShake;
    private int heartBeat;
    private int heartBeatMin;
    /**
     * Kept as given; no format or null check is applied to the text.
     */
    private String uploadTime;
    private int sportMod;
    private int ropeType;

    /**
     * The parameter order differs from the field order: heartBeat comes third, calorie fourth, and
     * uploadTime sits between sportMod and heartBeatMin. Swapping two int arguments still compiles
     * but stores the values in the wrong fields.
     */
    public SkipResultDataBean(int duratio, int skipNum, int heartBeat, int calorie, int sportMod, String uploadTime, int heartBeatMin, int ropeType) {
        this.duratio = duratio;
        this.skipNum = skipNum;
        this.heartBeat = heartBeat;
        this.calorie = calorie;
        this.sportMod = sportMod;
        this.uploadTime = uploadTime;
        this.heartBeatMin = heartBeatMin;
        this.ropeType = ropeType;
    }

    /**
     * Leaves all ints at 0, heartRateShake false and uploadTime null until the setters run.
     */
    public SkipResultDataBean() {
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDuratio() {
        return duratio;
    }

    public int getHeartBeat() {
        return heartBeat;
    }

    public int getHeartBeatMin() {
        return heartBeatMin;
    }

    public int getRopeType() {
        return ropeType;
    }

    public int getSkipNum() {
        return skipNum;
    }

    public int getSportMod() {
        return sportMod;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public boolean isHeartRateShake() {
        return heartRateShake;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDuratio(int duratio) {
        this.duratio = duratio;
    }

    public void setHeartBeat(int heartBeat) {
        this.heartBeat = heartBeat;
    }

    public void setHeartBeatMin(int heartBeatMin) {
        this.heartBeatMin = heartBeatMin;
    }

    public void setHeartRateShake(boolean heartRateShake) {
        this.heartRateShake = heartRateShake;
    }

    public void setRopeType(int ropeType) {
        this.ropeType = ropeType;
    }

    public void setSkipNum(int skipNum) {
        this.skipNum = skipNum;
    }

    public void setSportMod(int sportMod) {
        this.sportMod = sportMod;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        // heartBeatMin, ropeType and heartRateShake are left out. A null uploadTime prints as
        // 'null' inside the quotes.
        return "SkipResultDataBean{" +
                "duratio=" + duratio +
                ", skipNum=" + skipNum +
                ", heartBeat=" + heartBeat +
                ", calorie=" + calorie +
                ", sportMod=" + sportMod +
                ", uploadTime='" + uploadTime + '\'' +
                '}';
    }
}
