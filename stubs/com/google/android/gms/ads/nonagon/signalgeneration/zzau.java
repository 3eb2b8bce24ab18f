package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.y81;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import futures.FutureResult;

/**
 * Stand-in for the ads SDK's signal generator. No ads are served: a signal request fails with
 * "ads are not available", and the web view it would collect signals in never initializes.
 * K receives its reports, b0 tells whether the web view is ready, c0 counts the retries.
 */
public class zzau {
    public final Context y;
    public final Object K;
    public final AtomicBoolean b0 = new AtomicBoolean();
    public final AtomicInteger c0 = new AtomicInteger();

    public zzau(Context context, Object reporter) {
        this.y = context;
        this.K = reporter;
    }

    /** Builds the request for the signals of an ad of the given format. */
    public y81 f1(Context context, Object request, String adFormat, Object a, Object b, int requestType,
                  Object c, Bundle extras, Object d) {
        return () -> {
            FutureResult signals = new FutureResult();
            signals.completeExceptionally(new IllegalStateException("ads are not available: " + adFormat));
            return signals;
        };
    }

    /** Starts the web view for signal collection again; without ads it never becomes ready. */
    public void d1() {
        b0.set(false);
    }
}
