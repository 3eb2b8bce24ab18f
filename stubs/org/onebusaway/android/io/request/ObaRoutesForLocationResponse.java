// Stand-in for the OneBusAway client's routes-for-location response.
package org.onebusaway.android.io.request;

import org.onebusaway.android.io.elements.ObaRoute;

public final class ObaRoutesForLocationResponse extends ObaResponseWithRefs {
    public ObaRoute[] getRoutesForLocation() {
        return array(list(), ObaRoute.class);
    }
}
