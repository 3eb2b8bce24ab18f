package x2;

import app.billing.BillingManager;
import app.billing.MultiTaskHandler;

import billingclient.BillingResult;

/**
 * Kind 8 is a setup listener of BillingManager's client (y is the manager): once the client is
 * connected it queries the user's subscriptions; a lost connection is retried by the manager.
 */
public final class h implements m3.d_2 {
    public final int kind;
    public final Object y;

    public h(int kind, Object y) {
        this.kind = kind;
        this.y = y;
    }

    @Override
    public void g(BillingResult billingResult) {
        BillingManager manager = (BillingManager) y;
        if (billingResult.responseCode == 0) {
            manager.billingClient.queryPurchasesAsync("subs", new MultiTaskHandler(manager, billingResult));
        }
    }

    @Override
    public void p() {
        ((BillingManager) y).p();
    }
}
