package com.google.android.gms.signin.internal;

import android.content.Intent;

/** Stand-in for Play services' sign-in auth result. */
public final class zaa {
    public final int versionCode;
    public final int connectionResultCode;
    public final Intent rawAuthResolutionIntent;

    public zaa(int versionCode, int connectionResultCode, Intent rawAuthResolutionIntent) {
        this.versionCode = versionCode;
        this.connectionResultCode = connectionResultCode;
        this.rawAuthResolutionIntent = rawAuthResolutionIntent;
    }
}
