// Stand-in for the OneBusAway client's trip schedule element: the stop times of one trip.
package org.onebusaway.android.io.elements;

public final class ObaTripSchedule {
    private StopTime[] stopTimes;

    public static final class StopTime {
        private String stopId;
        private long arrivalTime;
        private long departureTime;

        public String getStopId() {
            return stopId;
        }

        /** Seconds after the start of the service day. */
        public long getArrivalTime() {
            return arrivalTime;
        }

        public long getDepartureTime() {
            return departureTime;
        }
    }

    public StopTime[] getStopTimes() {
        return stopTimes != null ? stopTimes : new StopTime[0];
    }
}
