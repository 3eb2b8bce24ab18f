package app.journey2;

import org.calrera.RetrieverException;
import org.calrera.WaitingTimeResults;

/**
 * Output of WaitingTimeTask: fetched results or a RetrieverException.
 */
public final class WaitingTimeResult
{
    public RetrieverException error;
    public WaitingTimeResults results;
}
