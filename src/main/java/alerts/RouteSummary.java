package alerts;

import java.util.ArrayList;

/** One planned route as its card shows it: times, length in minutes, changes and legs. */
public final class RouteSummary {
    public String startTime;
    public String endTime;
    public String arrivalText;
    public int duration;
    public int transfers;
    /** SearchEntry per leg: its means of transport and line label. */
    public final ArrayList<SearchEntry> legs = new ArrayList<>();
}
