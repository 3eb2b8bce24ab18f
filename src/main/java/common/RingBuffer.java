package common;

import java.util.Comparator;
import java.util.Date;

import org.calrera.StopListManager$StopItem;
import org.calrera.retrieval.AbstractStopInfoRetriever$RouteInfo;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.JourneyInfo;

/**
 * Orders of the app's lists, picked by kind: 9 nearby lines by the distance of their nearest stop,
 * then by name; 10 journeys by arrival, then departure; 12 favourite stops by name, ignoring case
 * (the alphabetical sort); 13 nearby stops by distance, unknown distances (-1) last.
 */
public final class RingBuffer implements Comparator<Object> {
    public final int kind;

    public RingBuffer(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 9: {
                AbstractStopInfoRetriever$RouteInfo x = (AbstractStopInfoRetriever$RouteInfo) a;
                AbstractStopInfoRetriever$RouteInfo y = (AbstractStopInfoRetriever$RouteInfo) b;
                int c = Integer.compare(x.distance, y.distance);
                return c != 0 ? c : String.valueOf(x.route).compareToIgnoreCase(String.valueOf(y.route));
            }
            case 10: {
                JourneyInfo.JourneyItem x = (JourneyInfo.JourneyItem) a;
                JourneyInfo.JourneyItem y = (JourneyInfo.JourneyItem) b;
                int c = compareDates(x.arrival, y.arrival);
                return c != 0 ? c : compareDates(x.departure, y.departure);
            }
            case 12:
                return String.valueOf(((StopListManager$StopItem) a).name)
                        .compareToIgnoreCase(String.valueOf(((StopListManager$StopItem) b).name));
            default: {
                int x = ((AbstractStopInfoRetriever$StopInfo) a).distance;
                int y = ((AbstractStopInfoRetriever$StopInfo) b).distance;
                return Long.compare(x < 0 ? Long.MAX_VALUE : x, y < 0 ? Long.MAX_VALUE : y);
            }
        }
    }

    /** Earlier first; a missing date goes last. */
    private static int compareDates(Date x, Date y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : 1) : -1;
        }
        return x.compareTo(y);
    }
}
