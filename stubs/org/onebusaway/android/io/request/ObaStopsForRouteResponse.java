// Stand-in for the OneBusAway client's stops-for-route response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaStopGrouping;

public final class ObaStopsForRouteResponse extends ObaResponseWithRefs {
    public ObaStopGrouping[] getStopGroupings() {
        return array(entry().get("stopGroupings"), ObaStopGrouping.class);
    }
}
