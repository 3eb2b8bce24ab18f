// Stand-in for the trip planner's error: an id (404 no path, 440/450 origin/destination unknown) and a message.
package org.opentripplanner.api.model.error;

public class PlannerError {
    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
