/*
 * Location and info-window callbacks for the nearby-stops map. A failed location lookup shows a
 * long toast, and closing an info window clears the selected stop. A successful lookup with a
 * location clears the drawn map and the stop-marker map when a map exists, then loads stops around
 * that position; a null location is ignored.
 */
package app.ui3;

import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import org.calrera.activities.NearStopMapActivity;

public final class NearStopMapCallbacks implements OnSuccessListener, OnFailureListener, GoogleMap.OnInfoWindowCloseListener {
    public final NearStopMapActivity activity;

    public NearStopMapCallbacks(NearStopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity.getApplicationContext(), 2132017325, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        activity.selectedStop = null;
    }

    @Override
    public void onSuccess(Object obj) {
        Location loc = (Location) obj;
        if (loc == null) {
            return;
        }

        LatLng pos = new LatLng(loc.getLatitude(), loc.getLongitude());

        if (activity.map != null) {
            // Both are cleared together so the marker map never lists markers already removed from
            // the map.
            activity.map.clear();
            activity.stopMarkers.clear();
        }
        activity.loadStopsAt(pos);
    }
}
