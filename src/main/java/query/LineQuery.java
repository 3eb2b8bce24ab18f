package query;

import java.util.HashMap;

/**
 * What to load of a line: its short name, optionally one direction key ("<id>-<headsign>"), and
 * the directions the caller already knows, so that missing ones are looked up.
 */
public final class LineQuery {
    public Object line;
    public String direction;
    public HashMap knownRoutes;
}
