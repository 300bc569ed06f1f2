// Stand-in for AMap search's LatLonPoint: a latitude and longitude pair.
package com.amap.api.services.core;

public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Metres along the earth to the other point. */
    public float distanceTo(LatLonPoint other) {
        float[] result = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result);
        return result[0];
    }
}
