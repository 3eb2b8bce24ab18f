package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.MediaContent;

/** Stand-in for the ads SDK's media content backed by a remote object; zzc hands that object on. */
public final class zzfe implements MediaContent {
    private final Object remote;

    public zzfe(Object remote) {
        this.remote = remote;
    }

    public Object zzc() {
        return remote;
    }
}
