// Stand-in for the trip planner's leg: one walk or ride of an itinerary.
package org.opentripplanner.api.model;

import java.util.List;

import org.opentripplanner.routing.patch.Alerts;

public class Leg {
    public String mode;
    public String route;
    public String routeShortName;
    public String routeLongName;
    public String headsign;
    public boolean realTime;
    public String startTime;
    public String endTime;
    public Double distance;
    public long duration;
    public Place from;
    public Place to;
    public List<Place> intermediateStops;
    public EncodedPolyline legGeometry;
    public List<WalkStep> steps;
    public List<Alerts> alerts;

    public static class EncodedPolyline {
        private String points;
        private int length;

        public String getPoints() {
            return points != null ? points : "";
        }
    }

    public static class WalkStep {
        public String streetName;
        public double distance;
    }
}
