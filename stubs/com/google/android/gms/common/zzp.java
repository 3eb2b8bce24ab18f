/*
 * Unlike Play services' query, which is sent to the service, this has no CREATOR and is not
 * Parcelable.
 */
package com.google.android.gms.common;

import android.os.IBinder;

/** Stand-in for Play services' certificate check request. */
public final class zzp {
    public final String callingPackage;
    public final boolean allowTestKeys;
    public final boolean ignoreTestKeysOverride;
    public final IBinder callingContextBinder;
    public final boolean forbidTestKeys;
    public final boolean isGoogleCertificate;
    public final boolean isChimeraPackage;

    public zzp(String callingPackage, boolean allowTestKeys, boolean ignoreTestKeysOverride, IBinder callingContextBinder, boolean forbidTestKeys, boolean isGoogleCertificate, boolean isChimeraPackage) {
        this.callingPackage = callingPackage;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
        this.callingContextBinder = callingContextBinder;
        this.forbidTestKeys = forbidTestKeys;
        this.isGoogleCertificate = isGoogleCertificate;
        this.isChimeraPackage = isChimeraPackage;
    }
}
