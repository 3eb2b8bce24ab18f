// Stand-in for the OneBusAway client's trip element, read from the server's JSON.
package org.onebusaway.android.io.elements;

public final class ObaTrip {
    private String id;
    private String routeId;
    private String tripHeadsign;
    private int directionId;
    private String shapeId;

    public String getId() {
        return id;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getHeadsign() {
        return tripHeadsign;
    }

    public int getDirectionId() {
        return directionId;
    }

    public String getShapeId() {
        return shapeId;
    }
}
