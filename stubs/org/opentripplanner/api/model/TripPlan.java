// Stand-in for the trip planner's plan: the itineraries found between two places.
package org.opentripplanner.api.model;

import java.util.ArrayList;
import java.util.List;

public class TripPlan {
    public long date;
    public Place from;
    public Place to;
    public List<Itinerary> itineraries = new ArrayList<>();
}
