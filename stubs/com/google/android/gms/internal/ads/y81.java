package com.google.android.gms.internal.ads;

import futures.FutureResult;

/** Stand-in for the ads SDK's asynchronous step: zza starts it and gives its future. */
public interface y81 {
    FutureResult zza();
}
