// Stand-in for the OneBusAway client's stop grouping element: stop groups of one kind.
package org.onebusaway.android.io.elements;

public final class ObaStopGrouping {
    private String type;
    private boolean ordered;
    private ObaStopGroup[] stopGroups;

    public String getType() {
        return type;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public ObaStopGroup[] getStopGroups() {
        return stopGroups != null ? stopGroups : new ObaStopGroup[0];
    }
}
