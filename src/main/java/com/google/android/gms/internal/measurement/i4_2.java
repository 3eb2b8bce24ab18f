package com.google.android.gms.internal.measurement;

/** c is the delay before BillingManager reconnects its client, doubled after each retry. */
public final class i4_2 {
    public static long c = 1000L;
}
