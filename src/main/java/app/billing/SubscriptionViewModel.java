/*
 * Starts subscription purchases and purchase queries on the app-wide BillingManager obtained from
 * ProbusApp. launchPurchase builds one product parameter from the manager's stored product details
 * and the chosen offer token, then checks it. It then marks the manager busy and hands the flow
 * parameters to the billing client. Each failed check logs a message and returns without
 * launching.
 */
package app.billing;

import app.error.AppErrorHandler;
import app.ui3.BaseActivity;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.calrera.ProbusApp;

public final class SubscriptionViewModel extends androidx.lifecycle.AndroidViewModel {
    public final BillingManager manager;

    public SubscriptionViewModel(Application application) {
        super(application);
        this.manager = ((ProbusApp) application).getSessionManager();
    }

    public final void launchPurchase(BaseActivity activity, String offerToken, boolean resubscribe) {
        BillingManager manager = this.manager;
        manager.getClass();
        // Stored before any check, so the value is kept even when no flow is launched.
        manager.resubscribe = resubscribe;

        m3.j_2 request = this.manager.purchaseRequest;
        // With no product details loaded yet, the call returns silently without logging.
        if (request != null) {
            h3.k_2 builder = new h3.k_2(11);
            builder.y = request;
            if (request.a() != null) {
                request.a().getClass();
                String productId = request.a().a;
                if (productId != null) {
                    // The product id is set first and then replaced by the offer token when one is
                    // given.
                    builder.C = productId;
                }
            }

            // An empty or null token logs "offerToken can not be empty" and launches nothing.
            if (!TextUtils.isEmpty(offerToken)) {
                builder.C = offerToken;

                if ((m3.j_2) builder.y == null) {
                    AppErrorHandler.reportError(
                            "ProductDetails is required for constructing ProductDetailsParams.");
                    return;
                }

                // The parameters hold exactly one product entry, built from the builder above.
                Object[] objArr = new Object[]{new m3.e_2(builder)};

                l7.b_2 objects = l7.d_2.y;
                int i = objArr.length;
                pc.g_2.a(i, objArr);
                l7.i_2 objects2 = l7.d_2.h(i, objArr);
                ArrayList arrayList = new ArrayList<>(objects2);
                boolean empty = arrayList.isEmpty();
                if (!empty) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (((m3.e_2) it.next()) == null) {
                            AppErrorHandler.log("ProductDetailsParams cannot be null.");
                            return;
                        }
                    }

                    c8.q_2 flowParams = new c8.q_2(0);
                    // x is true only when the first product's details JSON has a non-empty
                    // packageName; optString returns an empty string when the key is missing.
                    flowParams.x = !empty && !((m3.e_2) arrayList.get(0)).a.b.optString("packageName")
                            .isEmpty();
                    boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                    boolean isEmpty = TextUtils.isEmpty(null);
                    if (!hasOldPurchase || isEmpty) {
                        flowParams.y = new l2.c_2();
                        flowParams.D = new ArrayList();
                        flowParams.C = com.google.android.gms.internal.play_billing.s_2.l(arrayList);
                        // Setting this before launching keeps BillingManager.onResume from sending
                        // its request while the purchase flow runs.
                        this.manager.purchaseInProgress = true;
                        // Throws UninitializedPropertyAccessException when BillingManager.onCreate
                        // has not yet built a client.
                        m3.c_2 client = this.manager.billingClient;
                        if (client != null) {
                            client.z(activity, flowParams);
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                    }
                    AppErrorHandler.log("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    return;
                }
                AppErrorHandler.log("Details of the products must be provided.");
                return;
            }
            AppErrorHandler.log("offerToken can not be empty");
        }
    }

    /**
     * Needs the billingClient created in BillingManager.onCreate; without one it throws
     * UninitializedPropertyAccessException. z is passed unchanged to ProductLoader.
     */
    public final void queryPurchases(boolean z) {
        BillingManager manager = this.manager;
        m3.c_2 client = manager.billingClient;
        if (client != null) {
            client.B(new ProductLoader(manager, z, 1));
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }
}
