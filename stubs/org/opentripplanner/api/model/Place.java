// Stand-in for the trip planner's place: a named point, with a stop code when it is a stop.
package org.opentripplanner.api.model;

public class Place {
    public String name;
    public double lat;
    public double lon;
    public String stopCode;
    public String platformCode;
}
