package org.calrera.utils;

import java.util.ArrayList;

/** Geocoder autocomplete answer (GeoJSON), read from JSON. */
public final class StadiaAutocomplete$FeatureCollection {
    public ArrayList<StadiaAutocomplete$Feature> features = new ArrayList<>();
}
