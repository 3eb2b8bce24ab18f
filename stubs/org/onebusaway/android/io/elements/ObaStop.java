// Stand-in for the OneBusAway client's stop element, read from the server's JSON.
package org.onebusaway.android.io.elements;

public final class ObaStop {
    private String id;
    private String code;
    private String name;
    private double lat;
    private double lon;
    private String direction;
    private String[] routeIds;

    public String getId() {
        return id;
    }

    public String getStopCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lon;
    }

    /** Compass direction of travel at the stop, e.g. "NW". */
    public String getDirection() {
        return direction;
    }

    public String[] getRouteIds() {
        return routeIds != null ? routeIds : new String[0];
    }
}
