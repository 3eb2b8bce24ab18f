/*
 * A name with optional coordinates, where -1.0 in either field marks the position as absent.
 */
package app.journey2;

import com.google.android.gms.maps.model.LatLng;

public final class NamedLocation
{
    public final String name;
    public double latitude;
    public double longitude;

    public NamedLocation(final String name, final LatLng latLng)
    {
        // Both start at -1.0 and are only overwritten when latLng is non-null.
        this.latitude = -1.0;
        this.longitude = -1.0;
        this.name = name;
        if (latLng != null) {
            this.latitude = latLng.latitude;
            this.longitude = latLng.longitude;
        }
    }

    public final boolean hasCoordinates()
    {
        return this.latitude != -1.0 && this.longitude != -1.0;
    }
}
