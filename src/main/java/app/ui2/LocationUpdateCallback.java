/*
 * Records each location result on the BusRoutesMapFragment and, in follow mode, moves the map
 * camera to it.
 */
package app.ui2;

import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import locationupdates.LocationCallbackBase;

public final class LocationUpdateCallback extends LocationCallbackBase {
    public final BusRoutesMapFragment fragment;

    public LocationUpdateCallback(BusRoutesMapFragment busRoutesMapFragment) {
        this.fragment = busRoutesMapFragment;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        List<Location> list = locationResult.x;
        int iSize = list.size();
        // The last entry of the result's list is taken, or null when the list is empty.
        Location location = iSize == 0 ? null : list.get(iSize - 1);
        BusRoutesMapFragment busRoutesMapFragment = this.fragment;
        // Stored even when null, so an empty result clears the fragment's last location.
        busRoutesMapFragment.lastLocation = location;
        // The camera moves only in follow mode, with a location present and the map ready; the
        // move is animated.
        if (busRoutesMapFragment.followMode && location != null) {
            GoogleMap map = busRoutesMapFragment.googleMap;
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(busRoutesMapFragment.lastLocation.getLatitude(), busRoutesMapFragment.lastLocation.getLongitude())));
            }
        }
    }
}
