package app.journey2;

import id.RouteDirections;

/**
 * Callback for FetchTask's stop mode: the fetched directions, or the RetrieverException code.
 */
public interface JourneyListener
{
    void onResult(RouteDirections stops);
    void onError(int errorCode);
}
