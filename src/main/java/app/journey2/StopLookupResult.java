package app.journey2;

import org.calrera.RetrieverException;

import retrieval.FetchResult;

/** Outcome of looking up a stop by its code: the stop found, or the error. */
public final class StopLookupResult {
    public FetchResult plan;
    public RetrieverException error;
}
