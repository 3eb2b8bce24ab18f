package app.journey2;

import java.util.Date;
import java.util.HashMap;

/**
 * Input to TimetableTask; departure defaults to the creation time and routeDetails to an empty
 * map, which fails with code 4.
 */
public final class TimetableRequest
{
    public String busLine;
    public String destination;
    public Date departure;
    public HashMap routeDetails;

    public TimetableRequest()
    {
        departure = new Date();
        routeDetails = new HashMap();

    }

}
