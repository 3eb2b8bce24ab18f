package com.google.android.gms.signin.internal;

import com.google.android.gms.common.internal.zat;

/** Stand-in for Play services' sign-in request. */
public final class zai {
    public final int versionCode;
    public final zat resolveAccountRequest;

    public zai(int versionCode, zat resolveAccountRequest) {
        this.versionCode = versionCode;
        this.resolveAccountRequest = resolveAccountRequest;
    }
}
