package listeners;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import app.ui2.BusRoutesMapFragment;

/** Location result handler; kind 11 centres the route map on the user. */
public final class ActionCallback implements OnSuccessListener {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            // 11: the my-location button of the route map. No fix leaves the camera where it is.
            default: {
                BusRoutesMapFragment fragment = (BusRoutesMapFragment) target;
                Location location = (Location) result;
                if (location == null) {
                    return;
                }
                fragment.lastLocation = location;
                GoogleMap map = fragment.googleMap;
                if (map != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                }
            }
        }
    }
}
