package app.journey2;

import java.util.HashMap;

import org.calrera.RetrieverException;
import org.calrera.TimeTable;

/**
 * Output of TimetableTask, echoing the request's line, destination and route map alongside the
 * fetched timetable or its error.
 */
public final class TimetableResult
{
    public RetrieverException error;
    public TimeTable  timetable;
    public String busLine;
    public String destination;
    public HashMap routeDetails;

}
