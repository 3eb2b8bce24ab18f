/*
 * This has no CREATOR, so unlike Play services' result it cannot be read from a parcel.
 */
package com.google.android.gms.common;

/** Stand-in for Play services' certificate check result. */
public final class zzr {
    public final boolean allowed;
    public final String errorMessage;
    public final int statusValue;
    public final int firstPartyStatusValue;
    public final long elapsedRealtimeNs;

    public zzr(boolean allowed, String errorMessage, int statusValue, int firstPartyStatusValue, long elapsedRealtimeNs) {
        this.allowed = allowed;
        this.errorMessage = errorMessage;
        this.statusValue = statusValue;
        this.firstPartyStatusValue = firstPartyStatusValue;
        this.elapsedRealtimeNs = elapsedRealtimeNs;
    }
}
