// Stand-in for Play services' LocationResult: a batch of positions, oldest first (x), or the empty batch (y).
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    public static final List<Location> y = Collections.emptyList();
    public final List<Location> x;

    public LocationResult(List<Location> locations) {
        this.x = locations;
    }

    public Location getLastLocation() {
        return x.isEmpty() ? null : x.get(x.size() - 1);
    }
}
