package app.places;

import com.google.android.gms.maps.model.LatLng;

/** A geocoder place: its id and position. */
public final class PlaceDetails {
    public String placeId;
    public LatLng latLng;
}
