/*
 * Immutable value type for a recent journey: two addresses plus pinned and id integers, with
 * equality over all four fields.
 */
package app.journey2;

import org.calrera.retrieval.DataRetriever$JourneyPlannerInput.Address;

public final class RecentJourney {

    public final Address from;
    public final Address to;
    public final int pinned;
    public final int id;

    public RecentJourney(Address from, Address to, int pinned, int id) {
        this.from = from;
        this.to = to;
        this.pinned = pinned;
        this.id = id;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        Class ccChecking = other == null ? null : other.getClass();
        // Requires the exact RecentJourney class; a null other gives a null class and returns
        // false.
        if (!RecentJourney.class.equals(ccChecking))
            return false;
        RecentJourney journey = (RecentJourney) other;
        if (!(this.from.equals(journey.from)))
            return false;
        if (!(this.to.equals(journey.to)))
            return false;
        if (this.pinned != journey.pinned)
            return false;
        return this.id == journey.id;
    }

    public int hashCode() {
        // Standard 31-multiplier combination: for from hash f, to hash t, pinned 1 and id 2 the
        // value is ((f*31+t)*31+1)*31+2, with int overflow wrapping.
        int hashCode = from.hashCode();
        hashCode = hashCode * 31 + to.hashCode();
        hashCode = hashCode * 31 + pinned;
        hashCode = hashCode * 31 + id;
        return hashCode;
    }

    public String toString() {
        return "RecentJourney(from=" + from + ", to=" + to + ", pinned=" + pinned + ", id=" + id + ')';
    }
}
