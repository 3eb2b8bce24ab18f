/*
 * Callers read the public fields directly, because this stub lacks Play services' isSuccess() and
 * getStatusCode().
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import lorrirex.TypedParcelCreator;

/** Stand-in for Play services' Status: a status code with its message and resolution. */
public final class Status {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(25);
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent pendingIntent;
    public final ConnectionResult connectionResult;

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }
}
