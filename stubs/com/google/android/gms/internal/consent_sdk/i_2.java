package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Callable;

/** Stand-in for Play Billing's purchase query task: answers the listener with the owned purchases. */
public final class i_2 implements Callable<Object> {
    public final m3.c_2 client;
    public final m3.k_2 listener;
    public final String productType;

    public i_2(m3.c_2 client, m3.k_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        listener.c(client.result(0, ""), client.purchasesOf(productType));
        return null;
    }
}
