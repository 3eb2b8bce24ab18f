// Stand-in for Google Maps' CameraUpdate: a camera move that the map works out against its own size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int TO_POSITION = 0;
    static final int TO_LATLNG = 1;
    static final int TO_LATLNG_ZOOM = 2;
    static final int TO_BOUNDS = 3;
    static final int TO_BOUNDS_SIZED = 4;

    /**
     * Selects which fields apply; the others stay null or zero, as CameraUpdateFactory passes
     * them.
     */
    final int kind;
    final CameraPosition position;
    final LatLng latLng;
    final float zoom;
    final LatLngBounds bounds;
    final int width;
    final int height;
    final int padding;

    CameraUpdate(int kind, CameraPosition position, LatLng latLng, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.kind = kind;
        this.position = position;
        this.latLng = latLng;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
