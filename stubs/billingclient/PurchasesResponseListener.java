package billingclient;

import java.util.List;

/** Stand-in for Play Billing's listener of purchase updates. */
public interface PurchasesResponseListener {
    void onPurchasesUpdated(BillingResult result, List purchases);
}
