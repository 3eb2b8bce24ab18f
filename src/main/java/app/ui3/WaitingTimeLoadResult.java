/*
 * Carries the outcome of WaitingTimeLoadTask: the results on success, or the error that stopped
 * the load.
 */
package app.ui3;

import org.calrera.RetrieverException;
import org.calrera.WaitingTimeResults;

public final class WaitingTimeLoadResult {
    public WaitingTimeResults results;
    public RetrieverException error;
}
