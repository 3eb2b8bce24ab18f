/*
 * Handles clicks on the map's buttons. Mode 0 flips traffic display. Any other mode centres on the
 * user, first requesting the fine location permission when it is missing.
 */
package app.ui2;

import android.view.View;

import app.util.AppUtils;

import com.google.android.gms.maps.GoogleMap;

import timing.TimeUtils;

/* Click handler for the map buttons; the mode selects traffic toggle or my-location. */
public final class MapClickListener implements View.OnClickListener {
    public final int mode;
    public final BusRoutesMapFragment mapFragment;

    public MapClickListener(BusRoutesMapFragment busRoutesMapFragment, int i5) {
        this.mode = i5;
        this.mapFragment = busRoutesMapFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BusRoutesMapFragment busRoutesMapFragment = this.mapFragment;
                GoogleMap map = busRoutesMapFragment.googleMap;
                if (map != null) {
                    // The new state is the inverse of the map's current state, not of the stored
                    // field, so the two are resynced on each click. With no map yet, the click
                    // does nothing.
                    busRoutesMapFragment.trafficEnabled = !map.isTrafficEnabled();
                    busRoutesMapFragment.setTrafficVisible(busRoutesMapFragment.trafficEnabled);
                }
                break;
            default:
                BusRoutesMapFragment busRoutesMapFragment2 = this.mapFragment;
                if (!AppUtils.hasLocationPermission(busRoutesMapFragment2.getActivity())) {
                    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                    // The request time is recorded on the fragment before the permission request
                    // goes out with request code 10.
                    busRoutesMapFragment2.lastPermissionTime = TimeUtils.now();
                    busRoutesMapFragment2.requestPermissions(permissions, 10);
                    break;
                } else {
                    // Only runs once the permission is already granted.
                    busRoutesMapFragment2.moveToUserLocation();
                    break;
                }
        }
    }
}
