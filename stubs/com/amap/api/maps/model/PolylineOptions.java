// Stand-in for AMap's PolylineOptions: the points and look of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    /**
     * Two cap types only; AMap also has LineCapSquare and LineCapArrow.
     */
    public enum LineCapType {
        LineCapButt,
        LineCapRound
    }

    /**
     * AMap also has LineJoinMiter, which this stub lacks.
     */
    public enum LineJoinType {
        LineJoinBevel,
        LineJoinRound
    }

    private final List<LatLng> points = new ArrayList<>();
    private List<Integer> colorValues = new ArrayList<>();
    private int color = 0xFF000000;
    private float width = 10;
    private float zIndex;
    private boolean useGradient;
    private LineCapType lineCapType = LineCapType.LineCapButt;
    private LineJoinType lineJoinType = LineJoinType.LineJoinBevel;

    public PolylineOptions addAll(Iterable<LatLng> newPoints) {
        for (LatLng point : newPoints) {
            points.add(point);
        }
        return this;
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** One colour per point; the line shades between them when useGradient is set. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues = new ArrayList<>(colors);
        return this;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        lineCapType = type;
        return this;
    }

    public LineCapType getLineCapType() {
        return lineCapType;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        lineJoinType = type;
        return this;
    }

    public LineJoinType getLineJoinType() {
        return lineJoinType;
    }
}
