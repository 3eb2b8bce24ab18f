/*
 * Sorts journey items by departure time and uses arrival time only to break ties.
 */
package a8;

import java.util.Comparator;

import org.calrera.retrieval.JourneyInfo;

/** Orders journey plans by departure, then by arrival. */
public final class i_2 implements Comparator<JourneyInfo.JourneyItem> {
    public i_2(int kind) {
    }

    @Override
    public int compare(JourneyInfo.JourneyItem a, JourneyInfo.JourneyItem b) {
        int c = a.departure.compareTo(b.departure);
        // Equal departures, both 08:00 for example, fall back to arrival, so 08:40 sorts before
        // 08:55.
        return c != 0 ? c : a.arrival.compareTo(b.arrival);
    }
}
