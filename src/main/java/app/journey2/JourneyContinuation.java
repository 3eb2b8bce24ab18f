/*
 * Continuation object for RecentJourneyStore.addRecentJourney, carrying the resumed result and a
 * label between calls.
 */
package app.journey2;

import coroutines.SuspendContinuation;

public final class JourneyContinuation extends SuspendContinuation
{
    public Object result;
    public int label;
    public final RecentJourneyStore owner;

    @Override
    public final Object resumeSuspended(final Object result)
    {
        this.result = result;
        // The sign bit of label is set on each resume, before re-entering addRecentJourney with
        // null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.addRecentJourney(null, null, this);
    }

    public JourneyContinuation(final RecentJourneyStore owner, final SuspendContinuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }
}
