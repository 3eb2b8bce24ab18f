// Stand-in for the OneBusAway client's trip details element: a trip with its schedule and status.
package org.onebusaway.android.io.elements;

public final class ObaTripDetails {
    private String tripId;
    private long serviceDate;
    private ObaTripSchedule schedule;
    private ObaTripStatus status;

    public String getId() {
        return tripId;
    }

    public long getServiceDate() {
        return serviceDate;
    }

    public ObaTripSchedule getSchedule() {
        return schedule;
    }

    public ObaTripStatus getStatus() {
        return status;
    }
}
