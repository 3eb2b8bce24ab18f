// Stand-in for Google Maps' Polyline: a line kept in memory by its map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap map;
    private final List<LatLng> points;
    public final float width;
    public final int color;
    public final int jointType;
    private List<PatternItem> pattern;
    /**
     * Start and end caps stay null here until set, whereas the library's default for both is a
     * ButtCap.
     */
    private Cap startCap;
    private Cap endCap;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.jointType = options.jointType;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
    }

    public void setStartCap(Cap cap) {
        this.startCap = cap;
    }

    public void setEndCap(Cap cap) {
        this.endCap = cap;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public void remove() {
        map.removePolyline(this);
    }
}
