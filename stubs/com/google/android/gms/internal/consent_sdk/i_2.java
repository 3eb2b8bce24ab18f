package com.google.android.gms.internal.consent_sdk;

import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing's purchase query task: answers the listener, on the main thread, with the owned purchases. */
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
        List purchases = client.purchasesOf(productType);
        client.handler.post(() -> listener.c(client.result(0, ""), purchases));
        return null;
    }
}
