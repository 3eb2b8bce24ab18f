package org.calrera.retrieval;

import java.util.ArrayList;

/** Stops near a point (AbstractStopInfoRetriever$StopInfo) and the lines serving them (AbstractStopInfoRetriever$RouteInfo). */
public class AbstractStopInfoRetriever$NearbySearchResult {
    public ArrayList stops;
    public ArrayList routes;
}
