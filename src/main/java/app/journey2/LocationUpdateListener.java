package app.journey2;

import android.location.Location;
import android.location.LocationListener;

import app.util.DistanceFormatter;

/** Hands each position a location provider reports to the app's position holder. */
public final class LocationUpdateListener implements LocationListener {
    public final DistanceFormatter owner;

    public LocationUpdateListener(DistanceFormatter owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.onLocation(location);
    }
}
