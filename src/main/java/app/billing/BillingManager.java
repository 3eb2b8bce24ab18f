/*
 * Owns one billing client shared by every lifecycle owner that registers it, and republishes its
 * results through LiveData fields. onCreate counts the owner. On the first start it builds the
 * client and passes this object to client.B as the setup callback. g then stores the setup result
 * in billingResults and, on success, marks the manager connected and sends a follow-up request. p
 * schedules a DeferredAction after a doubling delay. onResume repeats the follow-up request while
 * connected and idle, and onDestroy closes the client once the count reaches zero.
 */
package app.billing;

import app.action.ActionCallback;
import app.error.AppErrorHandler;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.measurement.i4_2;

import billingclient.BillingResult;

import m3.v_2;

import org.calrera.ProbusApp;

/**
 * Registered both as an observer (onResume, onCreate, onDestroy) and as the setup callback (g, p); startCount lets
 * several owners share one client, which is closed only when the last owner has called onDestroy.
 */
public final class BillingManager implements DefaultLifecycleObserver, m3.d_2 {
    public static final r8.d_2 Companion = new r8.d_2(5);
    /**
     * Main-thread handler that runs the retry action posted by p.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile BillingManager instance;
    public m3.c_2 billingClient;
    public final ProbusApp app;
    public final MutableLiveData productDetails;
    public final MutableLiveData purchases;
    public final MutableLiveData subscriptions;
    /**
     * Receives a SetupResult from g for every setup response, failed ones included.
     */
    public final MutableLiveData billingResults;
    public final MutableLiveData errors;
    /**
     * Number of owners between onCreate and onDestroy; onDestroy closes the client only when this
     * is zero or below.
     */
    public int startCount;
    /**
     * Product details read by SubscriptionViewModel.launchPurchase; while this is null,
     * launchPurchase does nothing.
     */
    public m3.j_2 purchaseRequest;
    public boolean flowStarted;
    /**
     * Set by g from the setup response code and cleared when onDestroy closes the client; onResume
     * acts only while it is true.
     */
    public boolean connected;
    /**
     * Set by SubscriptionViewModel.launchPurchase just before it launches a purchase flow; while
     * it is true, onResume skips its request.
     */
    public boolean purchaseInProgress;
    /**
     * Stored by SubscriptionViewModel.launchPurchase for the purchase it starts.
     */
    public boolean resubscribe;
    public ka.d_2 purchaseParams;
    /**
     * Given to the client builder as its purchase-update listener in onCreate.
     */
    public final ActionCallback purchaseListener;

    public BillingManager(ProbusApp app) {
        this.app = app;
        this.productDetails = new MutableLiveData();
        this.purchases = new MutableLiveData();
        this.subscriptions = new MutableLiveData();
        this.billingResults = new MutableLiveData();
        this.errors = new MutableLiveData();
        this.purchaseListener = new ActionCallback(1, this);
    }

    /**
     * 12 is tested first and gives NETWORK_ERROR, and the switch maps the other listed codes. Any
     * code it does not list, for example 9 or 10, falls through to UNDEFINED.
     */
    public static ResponseCode fromCode(int code) {
        if (code != 12) {
            ResponseCode itemError = ResponseCode.ITEM_ERROR;
            switch (code) {
                case -2:
                case -1:
                case 6:
                    return ResponseCode.ERROR;
                case 0:
                    return ResponseCode.OK;
                case 1:
                    return ResponseCode.USER_CANCELED;
                case 2:
                case 3:
                case 5:
                    return ResponseCode.SERVICE_UNAVAILABLE;
                case 4:
                case 7:
                case 8:
                    return itemError;
            }
            return ResponseCode.UNDEFINED;
        }
        return ResponseCode.NETWORK_ERROR;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Only a connected client with no purchase flow running gets the request, so a resume does
        // nothing before setup succeeds or during launchPurchase's flow.
        if (this.connected && !this.purchaseInProgress) {
            m3.c_2 client = this.billingClient;
            if (client == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            x2.h response = new x2.h(8, this);
            client.B(response);
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        this.startCount++;
        // Later starts only raise the count; a new client is built only after onDestroy has closed the
        // previous one and cleared flowStarted.
        if (this.flowStarted) {
            return;
        }
        // Fresh pending-purchase parameters are made for each new client and handed to the builder
        // as builder.a.
        this.purchaseParams = new ka.d_2();
        ProbusApp app = this.app;
        m3.b_2 builder = new m3.b_2(app);
        // Purchase updates from the client reach purchaseListener, an ActionCallback built around
        // this manager.
        builder.c = this.purchaseListener;
        ka.d_2 params = this.purchaseParams;
        if (params == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("purchaseParams");
            throw null;
        }
        builder.a = params;
        builder.d = true;
        if (builder.c == null) {
            AppErrorHandler.log("Please provide a valid listener for purchases updates.");
            return;
        }
        if (builder.a == null) {
            AppErrorHandler.log("Pending purchases for one-time products must be supported.");
        } else {
            builder.a.getClass();
            billingclient.PurchasesResponseListener purchasesUpdatedListener = builder.c;
            ka.d_2 pendingParams = builder.a;
            m3.c_2 client;
            if (purchasesUpdatedListener != null) {
                billingclient.PurchasesResponseListener listener = builder.c;
                if (builder.a()) {
                    client = new v_2(pendingParams, app, listener, builder);
                } else {
                    client = new m3.c_2(pendingParams, app, listener, builder);
                }
            } else if (builder.a()) {
                client = new v_2(pendingParams, app, builder);
            } else {
                client = new m3.c_2(pendingParams, app, builder);
            }
            this.billingClient = client;
            // flowStarted is set only after startup is requested, so an early return above leaves
            // it false and the next onCreate tries again.
            client.B(this);
            this.flowStarted = true;
        }
    }

    @Override // m3.d_2
    public final void g(BillingResult billingResult) {
        // getClass only forces a null check on the debug message; its text is not used.
        billingResult.debugMessage.getClass();
        ResponseCode responseCode = fromCode(billingResult.responseCode);
        final SetupResult result = new SetupResult(responseCode);
        // MutableLiveData.setValue requires the main thread, so g has to be called there.
        this.billingResults.setValue(result);
        if (billingResult.responseCode == 0) {
            // Only response code 0 counts as connected, and the same follow-up request that
            // onResume repeats is then sent.
            this.connected = true;
            m3.c_2 client = this.billingClient;
            if (client == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            x2.h response = new x2.h(8, this);
            client.B(response);
            return;
        }
        // Any other code leaves the manager disconnected, so onResume sends nothing until a later
        // setup succeeds.
        this.connected = false;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Example: after two onCreate calls the count is 2. The first onDestroy leaves 1 and keeps
        // the client; the second leaves 0 and closes it if it reports ready.
        this.startCount--;
        m3.c_2 client = this.billingClient;
        // An onDestroy before any client was built throws here, after the count has already
        // dropped.
        if (client == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        // Close only when the client reports ready and no owner remains started; both flags reset
        // so the next onCreate creates a fresh client.
        if ((client.z ? true : client.U()) && this.startCount <= 0) {
            m3.c_2 currentClient = this.billingClient;
            if (currentClient == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            currentClient.y();
            this.flowStarted = false;
            this.connected = false;
        }
    }

    @Override
    public final void p() {
        DeferredAction retry = new DeferredAction(0, this);
        // The delay is read from i4_2.c and then doubled, capped at 900000 ms. For example, a
        // value of 1000 posts the retry after 1000 ms and stores 2000, and 600000 stores 900000
        // instead of 1200000.
        long delay = i4_2.c;
        mainHandler.postDelayed(retry, delay);
        i4_2.c = Math.min(i4_2.c * 2, 900000L);
    }
}
