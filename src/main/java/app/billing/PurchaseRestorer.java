/*
 * Handles a purchase list reply for a BillingManager. It accepts exactly one purchase of the
 * product "sub_probus_01" in state 1, then saves or clears four subscription entries in the
 * default shared preferences. It publishes a RestoreResult on the manager's purchases, always with
 * handled false and the stored flag as notify. In its other role, t() returns a task unchanged
 * unless the task's integer result is 402, in which case it starts a new chain from z8.e_2.a.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import billingclient.BillingResult;

import com.android.billingclient.api.Purchase;

import java.util.List;

import android.preference.PreferenceManager;

/**
 * Serves two roles. c() needs the BillingManager/BillingResult constructor, and t() needs the
 * Context/Intent one. Using the other one fails the casts.
 */
public final class PurchaseRestorer implements m3.k_2, w5.a_2 {
    public final Object owner;
    public final boolean gdpr;
    /**
     * In the first role this holds the earlier BillingResult, whose code is reported when c()
     * receives a non-zero code.
     */
    public final Object payload;

    public PurchaseRestorer(BillingManager owner, boolean gdpr, BillingResult billingResult) {
        this.owner = owner;
        this.gdpr = gdpr;
        this.payload = billingResult;
    }

    public PurchaseRestorer(Context context, Intent intent, boolean gdpr) {
        this.owner = context;
        this.payload = intent;
        this.gdpr = gdpr;
    }

    @Override
    public void c(BillingResult billingResult, List purchaseHistoryRecordList) {
        BillingManager manager = (BillingManager) this.owner;
        BillingResult setupResult = (BillingResult) this.payload;
        // Forwarded as notify into every RestoreResult this method publishes.
        boolean proxyRetained = this.gdpr;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseHistoryRecordList, "list");
        List purchases = purchaseHistoryRecordList;
        if (billingResult.responseCode == 0) {
            if (!purchaseHistoryRecordList.isEmpty()) {
                purchaseHistoryRecordList.toString();
                // Exactly one purchase restores premium only if its first product id is
                // "sub_probus_01" and its purchase state is 1. A mismatch reports ERROR and leaves the stored
                // subscription values untouched.
                if (purchaseHistoryRecordList.size() == 1) {
                    // Only the first product id of the single purchase is compared. A purchase
                    // listing the id second does not match.
                    if (((String) ((Purchase) purchases.get(0)).getProducts().get(0)).compareTo("sub_probus_01") == 0 && ((Purchase) purchases.get(0)).getPurchaseState() == 1) {
                        Context applicationContext = manager.app;
                        // Mode 0 is Context.MODE_PRIVATE, and the file is the one
                        // PreferenceManager uses by default.
                        SharedPreferences prefs = applicationContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext), 0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                        String productId = (String) ((Purchase) purchases.get(0)).getProducts().get(0);

                        String orderId = ((Purchase) purchases.get(0)).getOrderId();
                        if (orderId == null) {
                            orderId = "";
                        }

                        // optLong gives 0 when "purchaseTime" is absent, so a missing time is
                        // stored as 0.
                        long purchaseTime = ((Purchase) purchases.get(0)).c.optLong("purchaseTime");
                        SharedPreferences.Editor pe1 = prefs.edit();
                        pe1.putBoolean("subscription_premium", true);
                        pe1.putString("subscription_product_id", productId);
                        pe1.putString("subscription_order_id", orderId);
                        pe1.putLong("subscription_purchase_time", purchaseTime);
                        // The four keys are applied as one batch, so readers see all of them
                        // change together.
                        pe1.apply();
                        purchaseHistoryRecordList.toString();
                        manager.purchases.setValue(new RestoreResult(ResponseCode.OK, proxyRetained, false));
                    } else {
                        purchaseHistoryRecordList.toString();
                        manager.purchases.setValue(new RestoreResult(ResponseCode.ERROR, proxyRetained, false));
                    }
                } else {
                    // Two or more purchases clear the stored subscription just like an empty list
                    // does, but report ERROR instead of NO_SUBSCRIPTION_RESTORED.
                    Context applicationContext1 = manager.app;
                    SharedPreferences prefs1 = applicationContext1.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext1), 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefs1, "getSharedPreferences(...)");
                    SharedPreferences.Editor pe1 = prefs1.edit();
                    pe1.putBoolean("subscription_premium", false);
                    pe1.putString("subscription_product_id", "");
                    pe1.putString("subscription_order_id", "");
                    pe1.putLong("subscription_purchase_time", 0L);
                    pe1.apply();
                    manager.purchases.setValue(new RestoreResult(ResponseCode.ERROR, proxyRetained, false));
                }
            } else {
                Context applicationContext2 = manager.app;
                SharedPreferences prefs2 = applicationContext2.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext2), 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(prefs2, "getSharedPreferences(...)");
                SharedPreferences.Editor pe2 = prefs2.edit();
                pe2.putBoolean("subscription_premium", false);
                pe2.putString("subscription_product_id", "");
                pe2.putString("subscription_order_id", "");
                pe2.putLong("subscription_purchase_time", 0L);
                pe2.apply();
                // An empty list on a success code is the only case that publishes
                // NO_SUBSCRIPTION_RESTORED.
                manager.purchases.setValue(new RestoreResult(ResponseCode.NO_SUBSCRIPTION_RESTORED, proxyRetained, false));
            }
        } else {
            setupResult.toString();
            // The code comes from the stored payload, not from billingResult. When ProductLoader
            // builds this object, that payload had code 0.
            manager.purchases.setValue(new RestoreResult(BillingManager.fromCode(setupResult.responseCode), proxyRetained, false));
        }
    }

    @Override
    public Object t(w5.p task) {
        Context context = (Context) this.owner;
        // task.i() must yield an Integer, or the cast throws.
        int status = ((Integer) task.i()).intValue();
        if (status != 402) {
            return task;
        } else {
            Intent intent = (Intent) this.payload;
            boolean flag = this.gdpr;
            // The stored context, intent and flag are passed on. The call only works on an
            // instance built with the Context/Intent constructor.
            return z8.e_2.a(context, intent, flag).f(new n.a_2(1), new x1.c_2(27));
        }
    }
}
