// Stand-in for the OneBusAway client's route schedule element: a stop's times for one route.
package org.onebusaway.android.io.elements;

public final class ObaRouteSchedule {
    private String routeId;
    private DirectionSchedule[] stopRouteDirectionSchedules;

    public static final class DirectionSchedule {
        private int directionId;
        private String tripHeadsign;
        private Time[] scheduleStopTimes;

        public int getId() {
            return directionId;
        }

        public String getTripHeadsign() {
            return tripHeadsign;
        }

        public Time[] getStopTimes() {
            return scheduleStopTimes != null ? scheduleStopTimes : new Time[0];
        }
    }

    public static final class Time {
        private String tripId;
        private long arrivalTime;
        private long departureTime;
        private boolean arrivalEnabled;
        private boolean departureEnabled;

        public String getTripId() {
            return tripId;
        }

        /** Epoch milliseconds. */
        public long getArrivalTime() {
            return arrivalTime;
        }

        public long getDepartureTime() {
            return departureTime;
        }

        public boolean getArrivalEnabled() {
            return arrivalEnabled;
        }

        public boolean getDepartureEnabled() {
            return departureEnabled;
        }
    }

    public String getRouteId() {
        return routeId;
    }

    public DirectionSchedule[] getDirectionSchedules() {
        return stopRouteDirectionSchedules != null ? stopRouteDirectionSchedules : new DirectionSchedule[0];
    }
}
