// Stand-in for Google Maps' Projection: Web Mercator between coordinates and the map view's pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /**
     * Camera tilt and bearing are ignored here, while the real projection applies them.
     */
    public Point toScreenLocation(LatLng location) {
        double scale = GoogleMap.worldSize(map.camera.zoom);
        double dx = (GoogleMap.mercatorX(location.longitude) - GoogleMap.mercatorX(map.camera.target.longitude)) * scale;
        double dy = (GoogleMap.mercatorY(location.latitude) - GoogleMap.mercatorY(map.camera.target.latitude)) * scale;
        return new Point((int) Math.round(map.centerX() + dx), (int) Math.round(map.centerY() + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = GoogleMap.worldSize(map.camera.zoom);
        double x = GoogleMap.mercatorX(map.camera.target.longitude) + (point.x - map.centerX()) / scale;
        double y = GoogleMap.mercatorY(map.camera.target.latitude) + (point.y - map.centerY()) / scale;
        return new LatLng(GoogleMap.latitudeOf(y), x * 360.0 - 180.0);
    }
}
