/*
 * Mutable holder for a journey lookup's error or journey info.
 */
package app.ui3;

import org.calrera.RetrieverException;
import org.calrera.retrieval.JourneyInfo;

public final class JourneyResult {
    public RetrieverException error;
    public JourneyInfo info;
}
