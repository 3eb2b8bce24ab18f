package m3;

import billingclient.BillingResult;

/** Stand-in for Play Billing's BillingClientStateListener: g on setup finished, p on disconnect. */
public interface d_2 {
    void g(BillingResult billingResult);

    void p();
}
