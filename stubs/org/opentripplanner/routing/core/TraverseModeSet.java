// Stand-in for the trip planner's set of travel modes, read from a comma-separated mode list.
package org.opentripplanner.routing.core;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public class TraverseModeSet {
    private final EnumSet<TraverseMode> modes = EnumSet.noneOf(TraverseMode.class);

    public TraverseModeSet(String modeList) {
        if (modeList == null) return;
        for (String m : modeList.split(",")) {
            if (m.trim().isEmpty()) continue;
            TraverseMode mode = TraverseMode.valueOf(m.trim().toUpperCase(Locale.ROOT));
            if (mode == TraverseMode.TRANSIT) modes.addAll(EnumSet.of(TraverseMode.BUS, TraverseMode.SUBWAY, TraverseMode.RAIL, TraverseMode.TRAM, TraverseMode.FERRY));
            else modes.add(mode);
        }
    }

    public Set<TraverseMode> getModes() {
        return modes;
    }

    public boolean contains(TraverseMode mode) {
        return modes.contains(mode);
    }
}
