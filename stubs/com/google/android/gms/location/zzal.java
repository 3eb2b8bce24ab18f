/*
 * Holds one batch entry's cell and wifi status and its two timestamps.
 */
package com.google.android.gms.location;

import android.os.Parcelable;

import lorrirex.TypedParcelCreator;

/** Stand-in for Play services' per-batch location availability. */
public final class zzal {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(5);
    public final int cellStatus;
    public final int wifiStatus;
    public final long elapsedRealtimeNs;
    public final long batchedElapsedRealtimeNs;

    public zzal(int cellStatus, int wifiStatus, long elapsedRealtimeNs, long batchedElapsedRealtimeNs) {
        this.cellStatus = cellStatus;
        this.wifiStatus = wifiStatus;
        this.elapsedRealtimeNs = elapsedRealtimeNs;
        this.batchedElapsedRealtimeNs = batchedElapsedRealtimeNs;
    }
}
