package org.calrera.utils;

import java.util.ArrayList;

/** One place of a details answer: its gid and a point geometry, coordinates [longitude, latitude]. */
public final class StadiaAutocomplete$PlaceFeature {
    public Geometry geometry;
    public Properties properties;

    public static final class Geometry {
        public ArrayList<Double> coordinates = new ArrayList<>();
    }

    public static final class Properties {
        public String gid = "";
    }
}
