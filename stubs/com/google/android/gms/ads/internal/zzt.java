// Stand-in for the ads SDK's runtime: zzh() gives its error reporter, which logs what it is told.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzh() {
        return INSTANCE;
    }

    public void d(String where, Throwable throwable) {
        Log.w("Ads", where, throwable);
    }
}
