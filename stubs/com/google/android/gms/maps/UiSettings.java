// Stand-in for Google Maps' UiSettings: the map's controls and gestures, kept as flags.
package com.google.android.gms.maps;

/**
 * Setters only store flags here; unlike the library's map, nothing on screen or in gesture
 * handling changes.
 */
public final class UiSettings {
    public boolean compassEnabled = true;
    public boolean rotateGesturesEnabled = true;
    public boolean zoomControlsEnabled;
    public boolean mapToolbarEnabled = true;
    public boolean myLocationButtonEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean tiltGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        scrollGesturesEnabled = enabled;
        zoomGesturesEnabled = enabled;
        tiltGesturesEnabled = enabled;
    }
}
