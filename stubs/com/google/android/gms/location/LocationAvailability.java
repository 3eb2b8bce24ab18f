/*
 * Keeps the availability code, radio statuses and batched entries as given.
 */
package com.google.android.gms.location;

/** Stand-in for Play services' LocationAvailability. */
public final class LocationAvailability {
    public final int availabilityCode;
    public final int cellStatus;
    public final int wifiStatus;
    public final long elapsedRealtimeNs;
    public final zzal[] batchedStatuses;

    public LocationAvailability(int availabilityCode, int cellStatus, int wifiStatus, long elapsedRealtimeNs, zzal[] batchedStatuses) {
        this.availabilityCode = availabilityCode;
        this.cellStatus = cellStatus;
        this.wifiStatus = wifiStatus;
        this.elapsedRealtimeNs = elapsedRealtimeNs;
        this.batchedStatuses = batchedStatuses;
    }
}
