package app.ui3;

import android.os.Bundle;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import org.calrera.activities.StreetViewActivity;

/**
 * Once Street View is ready, enable its gestures and, on a fresh start, move it to the coordinates passed in the intent.
 */
public final class StreetViewReadyCallback implements OnStreetViewPanoramaReadyCallback {

    public final StreetViewActivity activity;
    public final Bundle savedState;

    /**
     * Keeps the activity and the bundle it was created with, so the ready callback can read the
     * launching intent and tell a fresh start from a restore.
     */
    public StreetViewReadyCallback(StreetViewActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        streetViewPanorama.setStreetNamesEnabled(true);
        streetViewPanorama.setUserNavigationEnabled(true);
        streetViewPanorama.setZoomGesturesEnabled(true);
        streetViewPanorama.setPanningGesturesEnabled(true);

        // With saved state present the intent coordinates are not applied.
        if (savedState == null) {
            double[] coords1 = activity.getIntent().getDoubleArrayExtra("coords");
            // The array must hold latitude then longitude; for example {48.2, 16.4} becomes
            // LatLng(48.2, 16.4), any extra values are ignored, and a missing or one-element array
            // leaves the position unset.
            if (coords1 != null && coords1.length > 1) {
                streetViewPanorama.setPosition(new LatLng(coords1[0], coords1[1]));
            }
        }
    }
}
