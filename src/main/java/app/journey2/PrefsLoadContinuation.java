/*
 * Continuation for RecentJourneyStore.loadJourneys, carrying the resumed result, a flags word and
 * the items, size, index and prefs fields between calls.
 */
package app.journey2;

import android.content.SharedPreferences;

import org.json.JSONArray;

import coroutines.SuspendContinuation;

public final class PrefsLoadContinuation extends SuspendContinuation
{
    public JSONArray items;
    public int size;
    public Object result;
    public int index;
    public SharedPreferences prefs;
    public int flags;

    // Outer
    public final RecentJourneyStore owner;

    public PrefsLoadContinuation(final RecentJourneyStore owner, final SuspendContinuation cc)
    {
        super(cc);
        this.owner = owner;
    }

    @Override
    public final Object resumeSuspended(final Object result)
    {
        this.result = result;
        // Sets the sign bit of flags on each resume, then re-enters loadJourneys with this object.
        this.flags |= Integer.MIN_VALUE;
        return RecentJourneyStore.loadJourneys(this.owner, this);
    }
}
