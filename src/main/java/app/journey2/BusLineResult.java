package app.journey2;

import org.calrera.RetrieverException;
import org.calrera.models.BusLineParams;

/**
 * Output of FetchTask's bus-line mode: params on success, error on failure, both null without a
 * host.
 */
public final class BusLineResult
{
    public BusLineParams params;
    public RetrieverException error;
}
