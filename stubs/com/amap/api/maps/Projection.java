// Part of the AMap map stand-in: Web Mercator sums between points and map pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

final class Projection {

    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;
    private static final double TILE = 256;

    private Projection() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x of the point on the whole world map at zoom 0, 0..256. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360 * TILE;
    }

    /** y of the point on the whole world map at zoom 0, 0..256. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE;
    }

    static double longitude(double worldX) {
        return worldX / TILE * 360 - 180;
    }

    static double latitude(double worldY) {
        double n = Math.PI - 2 * Math.PI * worldY / TILE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Screen pixel of the point on a map of the given size looking at the camera. */
    static float[] toScreen(LatLng point, CameraPosition camera, int width, int height) {
        double scale = Math.pow(2, camera.zoom);
        float x = (float) ((worldX(point.longitude) - worldX(camera.target.longitude)) * scale + width / 2.0);
        float y = (float) ((worldY(point.latitude) - worldY(camera.target.latitude)) * scale + height / 2.0);
        return new float[]{x, y};
    }

    static LatLng fromScreen(float x, float y, CameraPosition camera, int width, int height) {
        double scale = Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - width / 2.0) / scale;
        double wy = worldY(camera.target.latitude) + (y - height / 2.0) / scale;
        return new LatLng(latitude(wy), longitude(wx));
    }

    static CameraPosition fit(LatLngBounds bounds, int width, int height) {
        double west = worldX(bounds.southwest.longitude);
        double east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude);
        double south = worldY(bounds.southwest.latitude);
        LatLng center = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
        double spanX = Math.max(east - west, 1e-9);
        double spanY = Math.max(south - north, 1e-9);
        double zoom = Math.min(Math.log(Math.max(width, 1) / spanX), Math.log(Math.max(height, 1) / spanY)) / Math.log(2);
        return new CameraPosition(center, clampZoom((float) zoom));
    }
}
