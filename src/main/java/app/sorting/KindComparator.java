package app.sorting;

import java.util.Comparator;

import org.calrera.WaitingTimeResults;

/**
 * Orders waiting times; kind selects the rule. 6: by minutes to arrival, soonest first. 7: buses
 * waiting at the terminus, by route name.
 */
public final class KindComparator implements Comparator<Object> {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        WaitingTimeResults.WaitingTime a = (WaitingTimeResults.WaitingTime) o1;
        WaitingTimeResults.WaitingTime b = (WaitingTimeResults.WaitingTime) o2;
        switch (kind) {
            case 6:
                return Integer.compare(a.delayMinutes, b.delayMinutes);
            default:
                return a.stopCode.compareToIgnoreCase(b.stopCode);
        }
    }
}
