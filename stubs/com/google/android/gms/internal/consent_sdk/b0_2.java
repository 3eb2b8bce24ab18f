package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's request log: times of info updates (g) and form loads (i). */
public final class b0_2 {
    public final AtomicReference<Queue<Long>> g = new AtomicReference<>(new ArrayDeque<>());
    public final AtomicReference<Queue<Long>> i = new AtomicReference<>(new ArrayDeque<>());
}
