package org.calrera.utils;

import java.util.ArrayList;

/** Geocoder place details answer (GeoJSON), read from JSON. */
public final class StadiaAutocomplete$PlaceFeatures {
    public ArrayList<StadiaAutocomplete$PlaceFeature> features = new ArrayList<>();
}
