package app.ui3;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.calrera.activities.JourneyResultActivity;

/**
 * One object handles map taps, marker taps and location results for the journey result screen.
 */
public final class JourneyMapListener implements OnSuccessListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    public final JourneyResultActivity activity;
    public final int action;

    public JourneyMapListener(JourneyResultActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        JourneyResultActivity activity = this.activity;
        BottomSheetBehavior behavior = activity.bottomSheetBehavior;
        // A map tap collapses the sheet only from half-expanded. Other states, or no behaviour,
        // are left alone.
        if(activity.bottomSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            if(behavior != null) {
                behavior.K(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        final BottomSheetBehavior bottomSheetBehavior = activity.bottomSheetBehavior;

        // Returns true, consuming the marker click, only when a behaviour exists and n0 is 6.
        // Otherwise the map's default marker handling runs.
        boolean result = bottomSheetBehavior == null || bottomSheetBehavior.n0 != 6;
        return !result;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        // A null location leaves lastLocation and the camera unchanged.
        if(location != null) {
            JourneyResultActivity activity = this.activity;
            activity.lastLocation = location;
            double lat = location.getLatitude();
            double longitude = location.getLongitude();
            LatLng latLng = new LatLng(lat, longitude);
            // Zooms to level 15 around the location. Any exception while animating is swallowed,
            // and lastLocation is already stored by then.
            try {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
                activity.googleMap.animateCamera(update);
            } catch(Exception e) {
            }
        } else {
            int result2 = JourneyResultActivity.NO_STATE;
        }
    }
}
