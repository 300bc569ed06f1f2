/*
 * Plain holder for a running total: distance as a double in kilometres, a count as an int, and
 * energy spent as a long, with no checks on any value.
 */
package com.gardelia.bean;

/**
 * 累计运动距离（公里）、次数和消耗热量
 */
public class DistanceBean {
    private double distance;
    private int count;
    private long expendEnergy;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getExpendEnergy() {
        return expendEnergy;
    }

    public void setExpendEnergy(long expendEnergy) {
        this.expendEnergy = expendEnergy;
    }
}
