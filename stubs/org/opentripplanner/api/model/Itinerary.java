// Stand-in for the trip planner's itinerary: times in epoch milliseconds, durations in seconds.
package org.opentripplanner.api.model;

import java.util.ArrayList;
import java.util.List;

public class Itinerary {
    public long duration;
    public String startTime;
    public String endTime;
    public int transfers;
    public List<Leg> legs = new ArrayList<>();
}
