package app.journey2;

import id.RouteDirections;
import org.calrera.RetrieverException;

/**
 * Output of FetchTask's stop mode: result or error is set, or neither without a host.
 */
public final class StopResult
{
    public RetrieverException error;
    public RouteDirections result;
}
