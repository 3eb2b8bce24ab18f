package app.journey2;

import retrieval.FetchResult;
import org.calrera.RetrieverException;

/**
 * Pairs a fetched plan with a RetrieverException, the same result-or-error shape as the other
 * holders.
 */
public final class PlanResult {
    public FetchResult plan;
    public RetrieverException error;
}
