/*
 * Pairs a retrieval error with loaded journey info and carries no logic of its own.
 */
package app.ui3;

import org.calrera.RetrieverException;
import org.calrera.retrieval.JourneyInfo;

public final class LoadResult {
    public RetrieverException error;
    public JourneyInfo journeyInfo;
}
