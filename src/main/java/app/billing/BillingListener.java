package app.billing;

import billingclient.AcknowledgeResponseListener;
import billingclient.BillingResult;

import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Acknowledges the single purchase of a purchase update: a successful acknowledgement marks the
 * user premium, then the acknowledgement is stored and published by MultiTaskHandler.
 */
public final class BillingListener implements AcknowledgeResponseListener {
    public final int kind;
    public final List purchases;
    public final Ref.BooleanRef premium;
    public final BillingManager manager;

    public BillingListener(List purchases, Ref.BooleanRef premium, BillingManager manager, int kind) {
        this.kind = kind;
        this.purchases = purchases;
        this.premium = premium;
        this.manager = manager;
    }

    @Override
    public void onAcknowledgeResult(BillingResult result) {
        Purchase purchase = (Purchase) purchases.get(0);
        if (result.responseCode == 0 && purchase.getProducts().size() == 1) {
            premium.element = true;
        }
        new MultiTaskHandler(kind, purchase, manager).onAcknowledgeResult(result);
    }
}
