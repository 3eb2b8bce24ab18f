// Stand-in for the OneBusAway client's route element, read from the server's JSON.
package org.onebusaway.android.io.elements;

public final class ObaRoute {
    private String id;
    private String shortName;
    private String longName;
    private int type;
    private String agencyId;

    public String getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    /** GTFS route type: 0 tram, 1 subway, 3 bus. */
    public int getType() {
        return type;
    }

    public String getAgencyId() {
        return agencyId;
    }
}
