// Stand-in for the trip planner's alert attached to a leg.
package org.opentripplanner.routing.patch;

public class Alerts {
    public String alertHeaderText;
    public String alertDescriptionText;
    public String alertUrl;
    public String effectiveStartDate;
}
