package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

/** Stand-in for the consent SDK's thread check. */
public final class g0_2 {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread.");
        }
    }
}
