// Stand-in for the trip planner's travel modes.
package org.opentripplanner.routing.core;

public enum TraverseMode {
    WALK, BICYCLE, CAR, BUS, SUBWAY, RAIL, TRAM, FERRY, TRANSIT
}
