package org.calrera.retrieval;

import java.util.ArrayList;

/** A line passing near a point: its name, the distance of its nearest stop and its directions. */
public class AbstractStopInfoRetriever$RouteInfo {
    public String route;
    public int distance;
    public ArrayList<DataRetriever$Direction> directions;
}
