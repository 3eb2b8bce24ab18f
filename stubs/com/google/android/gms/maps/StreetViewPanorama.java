// Stand-in for Google Maps' StreetViewPanorama: no imagery, the position and gesture flags are kept in memory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    public LatLng position;
    public boolean streetNamesEnabled = true;
    public boolean userNavigationEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean panningGesturesEnabled = true;

    /**
     * Only stores the point; a real panorama searches for imagery near it and may find none.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNamesEnabled = enabled;
    }

    public void setUserNavigationEnabled(boolean enabled) {
        userNavigationEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setPanningGesturesEnabled(boolean enabled) {
        panningGesturesEnabled = enabled;
    }
}
