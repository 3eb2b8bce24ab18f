// Stand-in for the OneBusAway client's stops-for-location response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaStop;

public final class ObaStopsForLocationResponse extends ObaResponseWithRefs {
    public ObaStop[] getStops() {
        return array(list(), ObaStop.class);
    }
}
