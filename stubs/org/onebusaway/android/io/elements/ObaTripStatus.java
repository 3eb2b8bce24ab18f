// Stand-in for the OneBusAway client's trip status element (vehicle position and prediction).
package org.onebusaway.android.io.elements;

import android.location.Location;

public final class ObaTripStatus {
    private String activeTripId;
    private int blockTripSequence;
    private String closestStop;
    private boolean predicted;
    private String vehicleId;
    private Position lastKnownLocation;

    static final class Position {
        double lat;
        double lon;
    }

    public String getActiveTripId() {
        return activeTripId;
    }

    public int getBlockTripSequence() {
        return blockTripSequence;
    }

    public String getClosestStop() {
        return closestStop;
    }

    public boolean isPredicted() {
        return predicted;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /** The vehicle's last reported position, or null when it reports none. */
    public Location getLastKnownLocation() {
        if (lastKnownLocation == null) return null;
        Location l = new Location("oba");
        l.setLatitude(lastKnownLocation.lat);
        l.setLongitude(lastKnownLocation.lon);
        return l;
    }
}
