package m7;

import billingclient.BillingResult;

import com.google.android.gms.internal.play_billing.w_2;

/** Stand-in for Play Billing's timeout actions; kind 25 answers a purchase query that timed out. */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object client;
    public final Object listener;

    public d_2(int kind, Object client, Object listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        m3.c_2 billingClient = (m3.c_2) client;
        BillingResult timeout = billingClient.L();
        billingClient.X(24, 9, timeout);
        ((m3.k_2) listener).c(timeout, w_2.E);
    }
}
