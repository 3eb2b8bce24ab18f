/*
 * A plain holder: unlike Play services' class, it is not Parcelable and has no CREATOR.
 */
package com.google.android.gms.common;

import android.os.IBinder;

/** Stand-in for Play services' Google certificate query. */
public final class zzt {
    public final String callingPackage;
    public final IBinder callingCertificateBinder;
    public final boolean allowTestKeys;
    public final boolean ignoreTestKeysOverride;

    public zzt(String callingPackage, IBinder callingCertificateBinder, boolean allowTestKeys, boolean ignoreTestKeysOverride) {
        this.callingPackage = callingPackage;
        this.callingCertificateBinder = callingCertificateBinder;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
    }
}
