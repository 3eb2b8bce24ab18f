package app.journey2;

/** A metro station of the built-in tables: code, name and position. */
public final class PlaceEntry {
    public final String code;
    public final String name;
    public final double latitude;
    public final double longitude;

    public PlaceEntry(String code, String name, double latitude, double longitude) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
