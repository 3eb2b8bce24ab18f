/*
 * Runnable that brings the map's stop markers in line with a new result set and then frames the
 * camera. It first drops every marker in the activity's stop-marker map whose stop is not in the
 * kept list. If the map exists, it then adds a marker for each stop in the given set from its
 * prepared options and records it in the same map under its stop id. When a user position was
 * supplied, the camera animates to the bounds collected by the builder.
 */
package app.ui3;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.calrera.StopID;
import org.calrera.activities.NearStopMapActivity;

public final class MarkerUpdater implements Runnable {
    public final NearStopMapActivity activity;
    public final ArrayList keptIds;
    public final Set markers;
    public final HashMap stopMarkerOptions;
    public final LatLng userLatLng;
    public final LatLngBounds.Builder bandsBuilder;

    public MarkerUpdater(NearStopMapActivity activity, ArrayList keptIds, Set markers,
                         HashMap stopMarkerOptions, LatLng userLatLng, LatLngBounds.Builder bandsBuilder) {
        this.activity = activity;
        this.keptIds = keptIds;
        this.markers = markers;
        this.stopMarkerOptions = stopMarkerOptions;
        this.userLatLng = userLatLng;
        this.bandsBuilder = bandsBuilder;
    }

    @Override
    public void run() {
        LatLngBounds bounds;
        LatLngBounds.Builder builder = bandsBuilder;
        HashMap<StopID, Marker> markers = activity.stopMarkers;
        // remove markers of stops that are no longer kept
        Iterator<Map.Entry<StopID, Marker>> iter = markers.entrySet().iterator();
        while (iter.hasNext()) {
            StopID stop = iter.next().getKey();
            if (!keptIds.contains(stop)) {
                markers.get(stop).remove();
                // Removing through the iterator keeps the walk valid while the map shrinks; the
                // marker is also taken off the map first.
                iter.remove();
            }
        }
        if (activity.map != null) {
            for (StopID stopID : (Set<StopID>) this.markers) {
                MarkerOptions markerOpt = (MarkerOptions) stopMarkerOptions.get(stopID);
                Marker markerAdded = activity.map.addMarker(markerOpt);
                // The tag ties each drawn marker back to its stop id.
                markerAdded.setTag(stopID);
                markers.put(stopID, markerAdded);
            }
        }
        if (userLatLng != null) {
            try {
                // build() throws when no point was included; that and any camera error are
                // swallowed, leaving the camera where it was.
                bounds = builder.build();
                activity.map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 0));
            } catch (Exception ignored) {
            }
        }
    }
}
