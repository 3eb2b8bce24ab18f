package id;

/**
 * Kind of a journey planner address. Parcels store the ordinal, so the order is fixed: TEXT is
 * typed text, COORDS "lat,lon", STATION_ID a stop code, HOME, WORK and MY_POS hold coordinates,
 * PLACE a picked place's coordinates and GEO_ID a geocoder place id.
 */
public enum AddressType {
    TEXT, COORDS, STATION_ID, HOME, NOT_SET, WORK, MY_POS, PLACE, GEO_ID;

    /** The number a stored journey keeps for its type, and the types by that number. */
    public final int kind = ordinal();
    public static final AddressType[] byKind = values();
}
