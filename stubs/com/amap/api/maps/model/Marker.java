// Stand-in for AMap's Marker: a marker on the map.
package com.amap.api.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;

    /** onRemove takes the marker off its map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemove.run();
    }
}
