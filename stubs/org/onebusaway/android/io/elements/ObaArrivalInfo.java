// Stand-in for the OneBusAway client's arrival element: one trip's arrival at a stop.
package org.onebusaway.android.io.elements;

public final class ObaArrivalInfo {
    private String routeId;
    private String tripId;
    private String routeShortName;
    private String tripHeadsign;
    private String vehicleId;
    private int stopSequence;
    private int blockTripSequence;
    private boolean predicted;
    private long scheduledArrivalTime;
    private long scheduledDepartureTime;
    private long predictedArrivalTime;
    private long predictedDepartureTime;
    private int numberOfStopsAway;
    private String occupancyStatus;
    private boolean originTerminus;
    private long[] originTerminusNextDepartures;
    private ObaTripStatus tripStatus;

    public String getRouteId() {
        return routeId;
    }

    public String getTripId() {
        return tripId;
    }

    public String getShortName() {
        return routeShortName;
    }

    public String getHeadsign() {
        return tripHeadsign;
    }

    /** The vehicle's label, empty when no vehicle reports for the trip. */
    public String getVehicleLabel() {
        return vehicleId != null ? vehicleId : "";
    }

    public int getStopSequence() {
        return stopSequence;
    }

    public int getBlockTripSequence() {
        return blockTripSequence;
    }

    public boolean getPredicted() {
        return predicted;
    }

    public long getScheduledArrivalTime() {
        return scheduledArrivalTime;
    }

    public long getScheduledDepartureTime() {
        return scheduledDepartureTime;
    }

    public long getPredictedArrivalTime() {
        return predictedArrivalTime;
    }

    public long getPredictedDepartureTime() {
        return predictedDepartureTime;
    }

    public int getNumberOfStopsAway() {
        return numberOfStopsAway;
    }

    public String getOccupancyStatus() {
        return occupancyStatus != null ? occupancyStatus : "";
    }

    /** True when the stop is the first of the trip and the vehicle has not left it yet. */
    public boolean getOriginTerminus() {
        return originTerminus;
    }

    public long[] getOriginTerminusNextDepartures() {
        return originTerminusNextDepartures;
    }

    public ObaTripStatus getTripStatus() {
        return tripStatus;
    }
}
