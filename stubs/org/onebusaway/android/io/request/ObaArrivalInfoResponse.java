// Stand-in for the OneBusAway client's arrivals-and-departures-for-stop response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaArrivalInfo;
import org.onebusaway.android.io.elements.ObaStop;

public final class ObaArrivalInfoResponse extends ObaResponseWithRefs {
    public ObaStop getStop() {
        return getStop(entry().get("stopId").getAsString());
    }

    public ObaArrivalInfo[] getArrivalInfo() {
        return array(entry().get("arrivalsAndDepartures"), ObaArrivalInfo.class);
    }
}
