// Stand-in for the OneBusAway client's trips-for-route response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaTripDetails;

public final class ObaTripsForRouteResponse extends ObaResponseWithRefs {
    public ObaTripDetails[] getTrips() {
        return array(list(), ObaTripDetails.class);
    }
}
