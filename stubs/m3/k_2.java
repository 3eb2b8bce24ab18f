package m3;

import java.util.List;

import billingclient.BillingResult;

/** Stand-in for Play Billing's PurchasesResponseListener of a purchase query. */
public interface k_2 {
    void c(BillingResult billingResult, List purchases);
}
