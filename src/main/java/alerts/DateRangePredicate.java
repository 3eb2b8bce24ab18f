/*
 * Keeps alerts whose active period overlaps a millisecond range, as AlertFilter uses for today and
 * tomorrow.
 */
package alerts;

import java.util.function.Predicate;

import org.calrera.retrieval.AlertDetails;

public final class DateRangePredicate implements Predicate<AlertDetails.AlertDetail> {
    public final long from;
    public final long to;
    public final int type;

    public DateRangePredicate(long from, int type, long to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean test(AlertDetails.AlertDetail it) {
        // Both type values run the same test: an alert passes when it ends at or after from and
        // starts at or before to, so one begun yesterday and still running passes.
        switch (type) {
            case 0:
                boolean endGreat = it.end >= from;
                boolean startSmall = it.start <= to;

                return endGreat && startSmall;
            default:
                endGreat = it.end >= from;
                startSmall = it.start <= to;

                return endGreat && startSmall;
        }
    }
}
