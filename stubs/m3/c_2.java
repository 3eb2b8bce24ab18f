/*
 * Gives billing answers from fixed data: products come from CATALOG, and the one static owned
 * purchase, set through setPurchase, is shared by launch, purchase queries and acknowledgement;
 * results reach listeners through posts to the main looper, and most calls answer
 * SERVICE_DISCONNECTED (-1) until B has run.
 */
package m3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billingclient.AcknowledgeResponseListener;
import billingclient.BillingClient;
import billingclient.BillingResult;
import billingclient.PurchasesResponseListener;

import com.android.billingclient.api.Purchase;

import handlers.AcknowledgeParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Stand-in for Play Billing's client. No store is reached: the client offers the products of
 * CATALOG and owns no purchase, so every purchase flow ends unpaid (USER_CANCELED). Only a test's
 * own call to setPurchase gives the user a purchase. As in the library, listeners are called
 * later on the main thread. z tells that a connection was started.
 */
public class c_2 extends BillingClient {
    public static final String CATALOG = "[{\"productId\":\"sub_probus_01\",\"type\":\"subs\",\"title\":\"Premium\","
            + "\"subscriptionOfferDetails\":["
            + "{\"basePlanId\":\"monthly\",\"offerIdToken\":\"sub_probus_01-monthly\",\"pricingPhases\":"
            + "[{\"formattedPrice\":\"1,99 €\",\"priceAmountMicros\":1990000,\"billingPeriod\":\"P1M\"}]},"
            + "{\"basePlanId\":\"weekly\",\"offerIdToken\":\"sub_probus_01-weekly\",\"pricingPhases\":"
            + "[{\"formattedPrice\":\"0,59 €\",\"priceAmountMicros\":590000,\"billingPeriod\":\"P1W\"}]}]}]";
    private static Purchase owned;

    public final ka.d_2 pendingParams;
    public final Context context;
    public final PurchasesResponseListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tasks run on the thread that submits them, unlike the library's background threads, so a
     * future from D is usually done on return and no timeout gets posted.
     */
    private final ExecutorService executor = new CallerThreadExecutor();
    public boolean z;
    private boolean ready;

    public c_2(ka.d_2 pendingParams, Context context, PurchasesResponseListener listener, b_2 builder) {
        this.pendingParams = pendingParams;
        this.context = context;
        this.listener = listener;
    }

    public c_2(ka.d_2 pendingParams, Context context, b_2 builder) {
        this(pendingParams, context, builder.c, builder);
    }

    /** Gives the user a purchase; for tests only. */
    public static synchronized void setPurchase(Purchase purchase) {
        owned = purchase;
    }

    public static synchronized Purchase ownedPurchase() {
        return owned;
    }

    /** The products the store offers. */
    public static List<j_2> offered() {
        ArrayList<j_2> products = new ArrayList<>();
        try {
            org.json.JSONArray items = new org.json.JSONArray(CATALOG);
            for (int i = 0; i < items.length(); i++) {
                products.add(new j_2(items.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return products;
    }

    public BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /** startConnection: the stand-in store is always reachable. */
    public void B(d_2 stateListener) {
        z = true;
        ready = true;
        handler.post(() -> stateListener.g(result(0, "")));
    }

    /** queryProductDetailsAsync: the offered products that match the query. */
    public void A(j7.f_2 params, ProductDetailsListener detailsListener) {
        if (!U()) {
            handler.post(() -> detailsListener.a(result(-1, "Service disconnected."), new m_2(Collections.emptyList())));
            return;
        }
        ArrayList<j_2> found = new ArrayList<>();
        for (j_2 product : offered()) {
            for (Object entry : params.products) {
                l_2 query = (l_2) entry;
                // A query without a productId matches every offered product of its type.
                if ((query.productId == null || query.productId.equals(product.productId))
                        && product.productType.equals(query.productType)) {
                    found.add(product);
                    break;
                }
            }
        }
        handler.post(() -> detailsListener.a(result(0, ""), new m_2(found)));
    }

    /** launchBillingFlow: completes with the purchase a test set, else the user leaves unpaid. */
    public BillingResult z(Activity activity, c8.q_2 params) {
        if (!U()) {
            return result(-1, "Service disconnected.");
        }
        String productId = ((e_2) params.C.get(0)).a.productId;
        Purchase purchase = ownedPurchase();
        BillingResult outcome;
        List purchases;
        if (purchase != null && purchase.getProducts().contains(productId)) {
            outcome = result(0, "");
            purchases = Collections.singletonList(purchase);
        } else {
            outcome = result(1, "User canceled.");
            purchases = Collections.emptyList();
        }
        if (listener != null) {
            handler.post(() -> listener.onPurchasesUpdated(outcome, purchases));
        }
        return outcome;
    }

    /** endConnection. */
    public void y() {
        z = false;
        ready = false;
    }

    /** isReady. */
    public boolean U() {
        return ready;
    }

    /** The owned purchases of a product type. */
    public List purchasesOf(String productType) {
        Purchase purchase = ownedPurchase();
        ArrayList<Purchase> purchases = new ArrayList<>();
        if (purchase != null) {
            for (j_2 product : offered()) {
                if (product.productType.equals(productType) && purchase.getProducts().contains(product.productId)) {
                    purchases.add(purchase);
                    break;
                }
            }
        }
        return purchases;
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener purchasesListener) {
        BillingResult outcome = U() ? result(0, "") : result(-1, "Service disconnected.");
        List purchases = U() ? purchasesOf(productType) : Collections.emptyList();
        handler.post(() -> purchasesListener.onPurchasesUpdated(outcome, purchases));
    }

    @Override
    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeResponseListener ackListener) {
        // No U() check here, unlike the library, which answers SERVICE_DISCONNECTED while no
        // connection is ready.
        Purchase purchase = ownedPurchase();
        if (purchase == null || !purchase.getPurchaseToken().equals(params.purchaseToken)) {
            handler.post(() -> ackListener.onAcknowledgeResult(result(8, "Item is not owned by the user.")));
            return;
        }
        try {
            purchase.c.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> ackListener.onAcknowledgeResult(result(0, "")));
    }

    /**
     * Runs the task on the executor and, when it has not finished within the timeout, cancels it
     * and runs onTimeout on the handler. Null when the executor refuses the task.
     */
    public static Future D(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
        if (!future.isDone()) {
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
        }
        return future;
    }

    public Handler I() {
        return handler;
    }

    public ExecutorService C() {
        return executor;
    }

    /** The result of a call to the store that timed out. */
    public BillingResult L() {
        return result(-3, "Timeout communicating with service.");
    }

    /** Logs a failed call: the reason, the operation and its result. */
    public void X(int reason, int operation, BillingResult billingResult) {
        Log.w("BillingClient", "reason " + reason + ", operation " + operation + ": " + billingResult);
    }

    /** Runs each task on the thread that submits it. */
    private static final class CallerThreadExecutor extends AbstractExecutorService {
        private volatile boolean shutdown;

        @Override
        public void execute(Runnable command) {
            if (shutdown) {
                throw new RejectedExecutionException("executor is shut down");
            }
            command.run();
        }

        @Override
        public void shutdown() {
            shutdown = true;
        }

        @Override
        public List<Runnable> shutdownNow() {
            shutdown = true;
            return new ArrayList<>();
        }

        @Override
        public boolean isShutdown() {
            return shutdown;
        }

        @Override
        public boolean isTerminated() {
            // Termination is reported as soon as shutdown is set, and awaitTermination never
            // waits, because execute finishes each task before it returns.
            return shutdown;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return shutdown;
        }
    }
}
