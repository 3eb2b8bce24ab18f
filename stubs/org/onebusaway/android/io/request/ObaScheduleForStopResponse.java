// Stand-in for the OneBusAway client's schedule-for-stop response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaRouteSchedule;

public final class ObaScheduleForStopResponse extends ObaResponseWithRefs {
    public ObaRouteSchedule[] getRouteSchedules() {
        return array(entry().get("stopRouteSchedules"), ObaRouteSchedule.class);
    }
}
