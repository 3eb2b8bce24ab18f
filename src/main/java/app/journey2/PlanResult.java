package app.journey2;

import id.JourneyPlan;
import org.calrera.RetrieverException;

/**
 * Holds a journey plan together with a retrieval error.
 */
public final class PlanResult {
    public JourneyPlan plan;
    public RetrieverException error;
}
