// Stand-in for AMap's TraceLocation: one recorded point of a track.
package com.amap.api.trace;

/**
 * Every value here is final and set only through the constructor, whereas AMap's TraceLocation
 * also has a setter for each one.
 */
public class TraceLocation {

    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float bearing;
    private final long time;

    public TraceLocation(double latitude, double longitude, float speed, float bearing, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.bearing = bearing;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public long getTime() {
        return time;
    }
}
