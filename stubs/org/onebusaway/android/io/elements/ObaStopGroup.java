// Stand-in for the OneBusAway client's stop group element: the stops of one direction of a route.
package org.onebusaway.android.io.elements;

public final class ObaStopGroup {
    private String id;
    private Name name;
    private String[] stopIds;
    private ObaShape[] polylines;
    private boolean active;

    static final class Name {
        String name;
        String type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name != null ? name.name : null;
    }

    public String[] getStopIds() {
        return stopIds != null ? stopIds : new String[0];
    }

    public ObaShape[] getShapes() {
        return polylines != null ? polylines : new ObaShape[0];
    }

    public boolean isActive() {
        return active;
    }
}
