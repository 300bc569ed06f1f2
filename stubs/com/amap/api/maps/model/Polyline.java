// Stand-in for AMap's Polyline: a line on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final List<LatLng> points;
    private final Runnable onChange;
    private final Runnable onRemove;

    /** onChange redraws its map, onRemove takes the line off it. */
    public Polyline(PolylineOptions options, Runnable onChange, Runnable onRemove) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
        onChange.run();
    }

    public void remove() {
        onRemove.run();
    }
}
