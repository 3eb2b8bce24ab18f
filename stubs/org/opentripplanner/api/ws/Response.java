// Stand-in for the trip planner's response: a plan, or an error; read from the planner's JSON.
package org.opentripplanner.api.ws;

import org.opentripplanner.api.model.TripPlan;
import org.opentripplanner.api.model.error.PlannerError;

public class Response {
    public TripPlan plan;
    public PlannerError error;
}
