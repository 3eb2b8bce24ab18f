package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' location settings result: its status. */
public final class zzl {
    public final Status status;

    public zzl(Status status) {
        this.status = status;
    }
}
