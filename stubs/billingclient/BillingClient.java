package billingclient;

import handlers.AcknowledgeParams;

/** Stand-in for Play Billing's client API. */
public abstract class BillingClient {
    public abstract void acknowledgePurchase(AcknowledgeParams params, AcknowledgeResponseListener listener);

    public abstract void queryPurchasesAsync(String productType, PurchasesResponseListener listener);
}
