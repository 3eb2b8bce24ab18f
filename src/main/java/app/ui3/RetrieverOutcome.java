/*
 * Pairs a success flag with a RetrieverException for one retrieval result.
 */
package app.ui3;

import org.calrera.RetrieverException;

public final class RetrieverOutcome {
    public boolean success;
    public RetrieverException error;
}
