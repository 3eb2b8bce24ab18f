package app.journey2;

import org.calrera.models.BusLineParams;

/**
 * Receives FetchTask's bus-line outcome: the loaded params, or a RetrieverException code.
 */
public interface BusLineListener
{
    void onError(int errorCode);
    void onBusLineLoaded(BusLineParams busLineParams);
}
