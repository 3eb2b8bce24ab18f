/*
 * Holds the request's settings in final fields set by the constructor.
 */
package com.google.android.gms.location;

import com.google.android.gms.internal.location.zze;

/** Stand-in for Play services' LastLocationRequest. */
public final class LastLocationRequest {
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final zze impersonation;

    public LastLocationRequest(long maxUpdateAgeMillis, int granularity, boolean bypass, zze impersonation) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.impersonation = impersonation;
    }
}
