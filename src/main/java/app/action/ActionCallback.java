package app.action;

import android.app.Activity;

import app.billing.BillingManager;
import app.billing.MultiTaskHandler;
import app.billing.PurchaseFlowResult;

import billingclient.BillingResult;
import billingclient.PurchasesResponseListener;

import com.google.android.gms.internal.consent_sdk.FormErrorListener;
import com.google.android.gms.internal.consent_sdk.FormLoadListener;
import com.google.android.ump.ConsentForm;

import consent.ConsentListener;
import consentform.FormError;

import java.util.List;

/**
 * Kind 1 receives the purchase updates of BillingManager's client, kind 4 shows a loaded consent
 * form on the activity and kind 5 passes a form error on to the consent listener.
 */
public final class ActionCallback implements PurchasesResponseListener, FormLoadListener, FormErrorListener {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A successful flow goes through the same handling as queried purchases; any other result
     * closes the flow and is published with its code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        BillingManager manager = (BillingManager) target;
        if (result.responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            new MultiTaskHandler(manager, result).onPurchasesUpdated(result, purchases);
            return;
        }
        manager.purchaseInProgress = false;
        manager.subscriptions.setValue(new PurchaseFlowResult(BillingManager.fromCode(result.responseCode), manager.resubscribe));
    }

    @Override
    public void onFormLoaded(ConsentForm form) {
        form.show((Activity) target, null);
    }

    @Override
    public void onFormError(FormError error) {
        ((ConsentListener) target).onConsentResult(error);
    }
}
