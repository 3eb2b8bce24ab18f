package id;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.calrera.retrieval.DataRetriever$Direction;

/** The directions of a line, keyed "<id>-<name>", in the order they were found. */
public final class RouteDirections {
    public final HashMap<String, DataRetriever$Direction> directions = new LinkedHashMap<>();
}
