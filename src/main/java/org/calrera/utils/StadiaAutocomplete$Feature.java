package org.calrera.utils;

/** One autocomplete result: its id (gid), name, coarse location and distance in km from the focus point. */
public final class StadiaAutocomplete$Feature {
    public Properties properties;

    public static final class Properties {
        public String gid = "";
        public String name = "";
        public String coarse_location = "";
        public double distance;
    }
}
