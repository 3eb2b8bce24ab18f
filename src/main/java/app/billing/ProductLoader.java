/*
 * Reacts to a BillingResult passed to g() on behalf of a BillingManager and starts the follow-up
 * that the fixed mode selects. On success, mode 0 hands a one-product subscription parameter
 * object to the manager's billingClient together with a ProductQueryCallback. Any other mode
 * passes a PurchaseRestorer to m3.c_2.D. On failure the loader publishes an empty FetchResult or a
 * RestoreResult itself, so every failing response still produces a value. The owner's
 * billingClient must be set before g() runs on a success code, or it throws.
 */
package app.billing;

import billingclient.BillingResult;

import com.google.android.gms.internal.play_billing.w_2;

import java.util.HashSet;

public final class ProductLoader implements m3.d_2 {
    /**
     * Set once at construction, so a given loader always takes the same branch of g().
     */
    public final int mode;
    /**
     * Supplies billingClient and receives published values through its productDetails or purchases
     * holders.
     */
    public final BillingManager owner;
    /**
     * Passed unchanged into every callback and result this loader creates.
     */
    public final boolean gdpr;

    public ProductLoader(BillingManager owner, boolean gdpr, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.gdpr = gdpr;
    }

    /**
     * Does nothing. Within this class, only g() reacts to the listener.
     */
    @Override
    public final void p() {
    }

    @Override
    public final void g(BillingResult billingResult) {
        int mode = this.mode;
        BillingManager owner = this.owner;
        boolean gdpr = this.gdpr;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Mode 0 loads the subscription offers, any other mode restores purchases
        switch (mode) {
            case 0:
                // Code 0 is treated as success. Any other code skips the query and falls through
                // to publish an empty plan list with the code mapped by BillingManager.fromCode.
                if (billingResult.responseCode == 0) {
                    // Builds a one-element product list from a fresh m3.l_2. The count 1 passed to
                    // both calls matches the array length.
                    Object[] productArray = {new m3.l_2()};
                    pc.g_2.a(1, productArray);
                    l7.i_2 products = l7.d_2.h(1, productArray);
                    ic.q_2 paramsBuilder = new ic.q_2();
                    if (!products.isEmpty()) {
                        // Every queried product is a subscription
                        HashSet productPlanTypesSet = new HashSet<>();
                        // Each element adds the same "subs" string, so the set holds exactly one
                        // entry for a non-empty list and the same-type check below passes.
                        int size = products.D;
                        for (int i = 0; i < size; i++) {
                            productPlanTypesSet.add("subs");
                        }
                        if (productPlanTypesSet.size() <= 1) {
                            // The builder's x is assigned from the product list and tested in the
                            // same expression. If it is null, only the message is passed to
                            // r0.b_2.h and no request is sent.
                            if ((paramsBuilder.x = com.google.android.gms.internal.play_billing.s_2.l(products)) != null) {
                                j7.f_2 params = new j7.f_2(paramsBuilder, (byte) 0);
                                m3.c_2 billingClient = owner.billingClient;
                                // A null client throws UninitializedPropertyAccessException.
                                if (billingClient != null) {
                                    // ProductQueryCallback later sets owner.productDetails from
                                    // the reply.
                                    billingClient.A(params, new ProductQueryCallback(owner, gdpr));
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                            } else {
                                r0.b_2.h("Product list must be set to a non empty list.");
                            }
                        } else {
                            r0.b_2.h("All products should be of the same product type.");
                        }
                    } else {
                        r0.b_2.h("Product list cannot be empty.");
                    }
                    // Returning here keeps the failure publish below from running. On this path
                    // only the callback sets productDetails, and the three message branches
                    // publish nothing.
                    return;
                }

                owner.productDetails.setValue(new FetchResult(BillingManager.fromCode(billingResult.responseCode), kotlin.collections.CollectionsKt.emptyList(), gdpr));
                return;
            default:
                if (billingResult.responseCode == 0) {

                    m3.c_2 billingClient = owner.billingClient;
                    if (billingClient != null) {
                        PurchaseRestorer restorer = new PurchaseRestorer(owner, gdpr, billingResult);
                        String skuType = "subs";
                        // D receives the i_2 task, 30000L and an m7.d_2 built from the same client
                        // and restorer. When it returns null, the result from L() is given to
                        // restorer.c with w_2.E. The restorer is therefore called on this path too
                        // and publishes to owner.purchases.
                        if (m3.c_2.D(new com.google.android.gms.internal.consent_sdk.i_2(billingClient, restorer, skuType), 30000L,
                                new m7.d_2(25, billingClient, restorer), billingClient.I(), billingClient.C()) == null) {
                            // The query could not be started in time
                            BillingResult timeoutResult = billingClient.L();
                            billingClient.X(25, 9, timeoutResult);
                            restorer.c(timeoutResult, w_2.E);
                        }
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                }

                billingResult.toString();
                // A failed result in restore mode publishes the mapped code with handled false and
                // starts no purchase query.
                owner.purchases.setValue(new RestoreResult(BillingManager.fromCode(billingResult.responseCode), gdpr, false));
                return;
        }
    }
}
