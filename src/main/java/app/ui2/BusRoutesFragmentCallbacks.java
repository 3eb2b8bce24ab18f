package app.ui2;

import org.calrera.StopID;

/** What the route's stop list asks of the activity that hosts it. */
public interface BusRoutesFragmentCallbacks {
    void showMapFragment(StopID show);
}
