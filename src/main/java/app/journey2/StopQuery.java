package app.journey2;

/**
 * Input to FetchTask's stop mode; only the first array element's stopId is used.
 */
public final class StopQuery
{
    public String stopId;
}
