/*
 * Immutable wrapper around a list of updated journey items, whose equality and hash delegate
 * entirely to that list.
 */
package app.journey2;

import java.util.List;

public final class RecentJourneyUpdate {

    public final List updatedItems;

    public RecentJourneyUpdate(final List updatedItems) {
        this.updatedItems = updatedItems;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof RecentJourneyUpdate))
            return false;
        final RecentJourneyUpdate recentJourneyUpdate = (RecentJourneyUpdate)o;
        // Two updates are equal when their lists hold equal elements in the same order, per
        // List.equals.
        return (updatedItems.equals(recentJourneyUpdate.updatedItems));
    }

    @Override
    public int hashCode() {
        return updatedItems.hashCode();
    }

    public String toString() {
        return "RecentJourneyUpdate(updatedItems=" + updatedItems + ')';
    }
}
