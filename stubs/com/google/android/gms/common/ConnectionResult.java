/*
 * Callers read the public fields directly, because this stub lacks Play services' getErrorCode()
 * and hasResolution().
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcelable;

import lorrirex.TypedParcelCreator;

/** Stand-in for Play services' ConnectionResult. */
public final class ConnectionResult {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(19);
    public final int versionCode;
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;
    public final Integer methodKey;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message, Integer methodKey) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
        this.methodKey = methodKey;
    }
}
