package com.google.android.gms.internal.consent_sdk;

import java.util.function.Supplier;

/** Stand-in for the consent SDK's lazy component: zzb makes the value on first use. */
public final class d7_2 {
    private final Supplier<Object> factory;
    private Object value;

    public d7_2(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object zzb() {
        if (value == null) {
            value = factory.get();
        }
        return value;
    }
}
