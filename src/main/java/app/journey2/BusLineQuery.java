package app.journey2;

import java.util.HashMap;

/**
 * Input to FetchTask's bus-line mode; only the first query in the array is read.
 */
public final class BusLineQuery
{
    public String lineId;
    public String direction;
    public HashMap options;
}
