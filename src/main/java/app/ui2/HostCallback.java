package app.ui2;

import org.calrera.StopID;

/** What the route map asks of the activity that hosts it. */
public interface HostCallback {
    void requestStopTimes(StopID stopId, String stopName);
}
