/*
 * Dispatches many unrelated callback interfaces through one object that carries an int kind and
 * two untyped payloads, primary and secondary, which each callback casts to the types it expects.
 * onConsentResult, refresh, cleanupEvents, getService, onMenuItemClick and fetchConfig switch on
 * kind to pick a behaviour. The kind given at construction must therefore match the payload types,
 * or the casts throw ClassCastException. The billing callbacks keep subscription state in the
 * default shared preferences under subscription_* keys and publish outcomes with setValue on the
 * billing manager's fields. Other callbacks cover consent forms, event store loading and cleanup,
 * remote config fetch bookkeeping and realtime connection handling, component factories and menu
 * clicks.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import billingclient.AcknowledgeResponseListener;
import billingclient.BillingClient;
import billingclient.BillingResult;
import billingclient.PurchasesResponseListener;

import billinglog.BillingLog;

import cancel.OnCancelListener;

import androidx.collection.ArrayMap;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.consent_sdk.b0_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.d_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.p;
import com.google.android.gms.internal.consent_sdk.q_2;
import com.google.android.gms.internal.consent_sdk.z2_2;
import com.google.android.gms.internal.consent_sdk.z5_2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import app.stops.Refreshable;

import components.Component;
import components.ComponentFactory;

import consent.ConsentCallback;
import consent.ConsentListener;

import consentform.FormError;

import consent.ConsentManager;

import container.ComponentContainer;

import coroutines.CoroutineLauncher;

import app.journey2.RecentJourney;
import app.journey2.SettingsStore;
import app.journey2.ToggleListener;

import events.Event;
import events.EventSubscriber;

import eventstore.DatabaseFunction;
import eventstore.EventStore;
import eventstore.EventStoreConfig;
import eventstore.MetadataEntry;
import eventstore.PersistedEvent;

import handlers.AcknowledgeParams;
import app.action.ActionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import kotlin.jvm.internal.Ref;

import app.ui3.MainActivityHolder;
import app.ui3.MainPagerListener;

import menu.MenuItemClickListener;

import metrics.DropReason;

import ops.CancellableOperation;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import org.calrera.activities.PlacesAutoCompleteActivity;
import org.calrera.activities.SettingsActivity;

import view.flow.LocationRequestKey;

import prefs.PrefsNames;

import priority.Priority;

import remoteconfig.ConfigCache;
import remoteconfig.ConfigContainer;
import remoteconfig.ConfigMetadata;
import remoteconfig.FetchHandler;
import remoteconfig.RealtimeClient;

import requests.RequestDeduplicator;

import sync.CriticalSection;

import tasks.CompletionListener;
import tasks.Continuation;
import tasks.LocationTask;
import tasks.SuccessContinuation;

import taskutil.TaskUtils;

import time.Clock;

import transport.TransportContext;
import transport.TransportEvent;
import transport.TransportEventBuilder;

import versions.LibraryVersion;
import versions.VersionReader;

import viewmodel.JourneyMenuTask;
import app.stops.viewmodel.StatusViewModel;
import viewmodel.TogglePinTask;

/**
 * Methods that don't switch on kind, such as apply, onAcknowledgeResult, onPurchasesUpdated,
 * forwardEvent and onCancel, cast primary and secondary directly. An instance is only usable for
 * the interfaces whose casts its payloads satisfy.
 */
public final class MultiTaskHandler implements AcknowledgeResponseListener, PurchasesResponseListener, ComponentFactory, Refreshable, SuccessContinuation, Continuation, OnCancelListener, EventSubscriber, CriticalSection, DatabaseFunction, ConsentListener, MenuItemClickListener, ToggleListener, CompletionListener {
    /**
     * Chooses the branch in the switching methods; the cases here test 2, 3, 6, 7, 8, 12, 15, 16,
     * 17 and 18, and each switch has a default branch for every other value.
     */
    public final int kind;
    /**
     * Payloads are untyped and final; their meaning depends on kind and on which interface method
     * is called.
     */
    public final Object primary;
    public final Object secondary;

    /**
     * General constructor; the caller must pair kind with payloads of the types that branch casts
     * to.
     */
    public MultiTaskHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Billing constructor with kind fixed at 1. The parameter order is swapped relative to the
     * fields: the manager goes to secondary and the result to primary, which is how
     * onAcknowledgeResult and onPurchasesUpdated read them.
     */
    public MultiTaskHandler(BillingManager secondary, BillingResult primary) {
        this.kind = 1;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 15 handles the result for the main activity and every other kind is treated as the
     * settings activity. A non-null FormError means the consent form failed, and in that case
     * neither branch changes analytics or subscription state.
     */
    @Override
    public void onConsentResult(FormError result) {
        switch (kind) {
            case 15: {
                MainActivity activity = (MainActivity) primary;
                SettingsStore settingsStore = (SettingsStore) secondary;
                if (result != null) {
                    Handler handler = MainActivity.mainHandler;
                } else if (activity.subscriptionHelper.isAllowed()) {
                    activity.subscriptionHelper.enable();

                    boolean wantsGa = settingsStore.prefs.getBoolean("analytics_user_pref", true);
                    settingsStore.setGaEnabled(wantsGa);
                } else {
                    // Without consent, analytics are forced off whatever the stored preference
                    // says.
                    activity.subscriptionsEnabled();
                    settingsStore.setGaEnabled(false);
                }
                return;
            }
            default: {

                SettingsActivity activity = (SettingsActivity) primary;
                SettingsStore settingsStore = (SettingsStore) secondary;
                // Same decision as kind 15, but on the settings screen's consent manager, and here
                // the analytics flag is set before enable() is called.
                if (result == null) {
                    if (activity.consentManager.isAllowed()) {
                        final boolean wantsGa = settingsStore.prefs.getBoolean("analytics_user_pref", true);
                        settingsStore.setGaEnabled(wantsGa);

                        activity.consentManager.enable();
                    } else {
                        settingsStore.setGaEnabled(false);
                    }
                } else {
                    int requestCode = SettingsActivity.UNSET;
                }
                return;
            }
        }
    }


    /**
     * Runs with an open database and returns a List<PersistedEvent> as an Object. It loads up to
     * loadBatchSize events for the requested context, tops the list up with events of the other
     * priorities, then attaches each event's metadata rows.
     */
    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) primary;
        TransportContext extractionRequest = (TransportContext) secondary;
        final SQLiteDatabase db = (SQLiteDatabase) obj;

        final EventStoreConfig flags = store.config;

        // Load the events of the requested context
        final List<PersistedEvent> events = store.loadEvents(db, extractionRequest, flags.loadBatchSize);
        // If there's room, fill up with events of the other priorities
        for (Priority m : Priority.values()) {
            // The requested priority was already loaded above, so it is skipped to avoid loading
            // the same events twice.
            if (m == extractionRequest.priority) continue;
            // Example: with a batch size of 200 and 150 events already loaded, 50 slots remain for
            // the next priority. Once no slots remain the loop stops, so priorities earlier in
            // enum order fill the batch first.
            final int nEventsLeft = flags.loadBatchSize - events.size();
            if (nEventsLeft <= 0) break;
            final TransportContext modeRestrictedExtractionRequest = extractionRequest.withPriority(m);
            final List<PersistedEvent> modeRestrictedEvents = store.loadEvents(db, modeRestrictedExtractionRequest, nEventsLeft);
            events.addAll(modeRestrictedEvents);
        }

        // Join the collected events with their metadata
        final Map<Long, Set<MetadataEntry>> metadata = new HashMap<Long, Set<MetadataEntry>>();
        // Builds a where clause such as event_id IN (3,7,9) from the collected ids. The ids are
        // longs, so they are appended unquoted, with a comma after every id except the last.
        final StringBuilder idListStringBuilder = new StringBuilder();
        idListStringBuilder.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            idListStringBuilder.append(events.get(i).id);
            if (i < events.size() - 1)
                idListStringBuilder.append(',');
        }
        idListStringBuilder.append(')');
        // Columns come back in the order event_id, name, value, which matches indexes 0, 1 and 2
        // read in the loop below.
        final Cursor metadataCursor = db.query("event_metadata", new String[]{"event_id", "name", "value"}, idListStringBuilder.toString(), null, null, null, null);
        try {
            while (metadataCursor.moveToNext()) {
                final long eventId = metadataCursor.getLong(0);
                // Groups the rows by event id, creating a set the first time an id is seen; a
                // HashSet holds equal entries only once.
                Set<MetadataEntry> mdSet = metadata.get(eventId);
                if (mdSet == null) {
                    mdSet = new HashSet<MetadataEntry>();
                    metadata.put(eventId, mdSet);
                }
                mdSet.add(new MetadataEntry(metadataCursor.getString(1), metadataCursor.getString(2)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            metadataCursor.close();
        }
        // Events with no metadata rows keep their original object. The others are replaced in
        // place through ListIterator.set with a rebuilt event that carries the extra name/value
        // pairs, so list order is preserved.
        for (final ListIterator<PersistedEvent> i = events.listIterator(); i.hasNext(); ) {
            final PersistedEvent event = i.next();
            final long eventId = event.id;
            if (!metadata.containsKey(eventId)) continue;
            final TransportEvent existingMetadata = event.event;
            final TransportEventBuilder metadataBuilder = existingMetadata.toBuilder();
            for (final MetadataEntry mdItem : metadata.get(eventId))
                metadataBuilder.addMetadata(mdItem.name, mdItem.value);
            i.set(new PersistedEvent(eventId, event.transportContext, metadataBuilder.build()));
        }

        return events;
    }


    /**
     * Runs when an acknowledgement request completes. On response code 0 with exactly one product,
     * it marks premium and stores the product id, the order id and the purchase time. Whatever the
     * outcome, it then clears purchaseInProgress and posts a PurchaseFlowResult mapped from the
     * response code together with the resubscribe flag.
     */
    @Override
    public void onAcknowledgeResult(BillingResult response) {
        Purchase purchase = (Purchase) primary;
        BillingManager m = (BillingManager) secondary;

        // getClass calls like these act as null checks and throw NullPointerException on a null
        // value.
        response.getClass();
        response.toString();
        if (response.responseCode == 0) {
            purchase.getProducts().size();
            if (purchase.getProducts().size() == 1) {
                purchase.getOrderId();
                Context context = m.app;
                SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                prefs.getClass();

                String subProdId = purchase.getProducts().get(0);
                subProdId.getClass();

                String orderId = purchase.getOrderId();
                // A null order id is stored as an empty string so the preference always holds a
                // String.
                if (orderId == null) orderId = "";

                // purchaseTime is read from the purchase's JSON with optLong, which gives 0 when
                // the field is absent.
                long time = purchase.c.optLong("purchaseTime");

                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("subscription_premium", true);
                edit.putString("subscription_product_id", subProdId);
                edit.putString("subscription_order_id", orderId);
                edit.putLong("subscription_purchase_time", Long.valueOf(time));
                // apply() writes the edits to memory at once and persists them asynchronously.
                edit.apply();

            }
        }
        // Cleared before the result is posted, so observers reacting to the result see that no
        // purchase is in progress.
        m.purchaseInProgress = false;
        PurchaseFlowResult args = new PurchaseFlowResult(BillingManager.fromCode(response.responseCode), m.resubscribe);
        m.subscriptions.setValue(args);

    }

    /**
     * On response code 0, reconciles the stored premium flag with the purchases list. An empty
     * list or a list with more than one item clears all subscription data. A single purchased,
     * acknowledged item with the expected product id sets premium. A single unacknowledged
     * purchase is sent for acknowledgement and leaves premium false for this call.
     */
    @Override
    public void onPurchasesUpdated(BillingResult response, List purchases) {
        BillingManager m = (BillingManager) secondary;
        BillingResult billingResponse = (BillingResult) primary;
        response.getClass();
        purchases.getClass();

        if (response.responseCode == 0) {
            // A BooleanRef lets the same flag be handed to the acknowledgement listener along with
            // the purchases and manager.
            Ref.BooleanRef premium = new Ref.BooleanRef();
            premium.element = false;

            Context context = m.app;

            SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
            prefs.getClass();
            boolean premiumStatusChange;
            // Read before any write below, so it holds the status from before this update and can
            // be compared at the end.
            boolean previousPremiumStatus = prefs.getBoolean("subscription_premium", false);
            // No purchases means no subscription, so premium is cleared and the product id, order
            // id and time are reset to empty values and 0.
            if (purchases.isEmpty()) {
                premium.element = false;
                prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                prefs.getClass();

                boolean premiumStatus = premium.element;
                String subProductId = "";
                String orderId = "";
                long time = 0L;

                SharedPreferences.Editor edit = prefs.edit();

                edit.putBoolean("subscription_premium", premiumStatus);
                edit.putString("subscription_product_id", subProductId);
                edit.putString("subscription_order_id", orderId);
                edit.putLong("subscription_purchase_time", time);
                edit.apply();

            } else if (purchases.size() == 1) {
                // Purchases that are not in the PURCHASED state leave premium false and write
                // nothing to preferences.
                int purchaseState = ((Purchase) purchases.get(0)).getPurchaseState();

                if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                    Purchase firstPurchase = (Purchase) purchases.get(0);
                    // optBoolean defaults to true, so a purchase whose JSON lacks the field counts
                    // as already acknowledged.
                    boolean acknowledged = firstPurchase.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        BillingClient billingClient = m.billingClient;
                        // Throws if billingClient was never initialised; the throw null after it
                        // is never reached.
                        if (billingClient == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }

                        String purchaseToken = ((Purchase) purchases.get(0)).getPurchaseToken();
                        // Without a token nothing is acknowledged, and the method returns before
                        // the status-change check, so no PremiumStatus is posted.
                        if (purchaseToken == null) {
                            String debugMessage = "Purchase token must be set";
                            BillingLog.warn(debugMessage);
                            return;
                        }
                        AcknowledgeParams aknowledgePurchaseParams = new AcknowledgeParams();
                        aknowledgePurchaseParams.purchaseToken = purchaseToken;
                        // The result arrives later in BillingListener, which receives the
                        // purchases, the premium ref and the manager.
                        billingClient.acknowledgePurchase(
                                aknowledgePurchaseParams, new BillingListener(purchases, premium, m, 0));
                    } else {
                        // compareTo returning 0 means the first product id matches the fixed
                        // subscription id exactly; any other product leaves premium false and
                        // writes nothing.
                        if (((Purchase) purchases.get(0)).getProducts().get(0).compareTo("sub_probus_01") == 0) {
                            premium.element = true;
                            prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                            prefs.getClass();

                            boolean premiumStatus = premium.element;
                            String subProductId = ((Purchase) purchases.get(0)).getProducts().get(0);
                            subProductId.getClass();

                            String orderId = ((Purchase) purchases.get(0)).getOrderId();
                            if (orderId == null) orderId = "";

                            long time = ((Purchase) purchases.get(0)).c.optLong("purchaseTime");

                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("subscription_premium", premiumStatus);
                            edit.putString("subscription_product_id", subProductId);
                            edit.putString("subscription_order_id", orderId);
                            edit.putLong("subscription_purchase_time", time);
                            edit.apply();

                        } else {
                            purchases.toString();
                        }
                    }
                } else {
                    ((Purchase) purchases.get(0)).getOrderId();
                }
            } else {
                // More than one purchase is handled like none: premium is cleared and the
                // subscription fields are reset.
                premium.element = false;
                prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
                prefs.getClass();

                boolean premiumStatus = premium.element;
                String subProductId = "";
                String orderId = "";
                long time = 0L;

                SharedPreferences.Editor edit = prefs.edit();

                edit.putBoolean("subscription_premium", premiumStatus);
                edit.putString("subscription_product_id", subProductId);
                edit.putString("subscription_order_id", orderId);
                edit.putLong("subscription_purchase_time", time);
                edit.apply();
            }

            // Example: a stored flag of true and an empty purchase list give false, so
            // PremiumStatus(false) is posted; a stored false that stays false posts nothing.
            boolean currentPremiumStatus = premium.element;

            if (previousPremiumStatus == currentPremiumStatus) {
                premiumStatusChange = false;
            } else {
                premiumStatusChange = true;
            }
            if (premiumStatusChange) {
                m.errors.setValue(new PremiumStatus(currentPremiumStatus));
            }
        } else {
            billingResponse.toString();
        }
    }

    /**
     * Delivers each event to primary and then to secondary; if the first subscriber throws, the
     * second never receives it.
     */
    @Override
    public void forwardEvent(Event payload) {
        ((EventSubscriber) primary).forwardEvent(payload);
        ((EventSubscriber) secondary).forwardEvent(payload);

    }

    /**
     * Kind 3 requests a consent information update, with a success callback built on the activity
     * and a failure callback built on the given listener. Every other kind reads the activity from
     * a ConsentManager and wraps the secondary handler in a ConsentCallback before asking for
     * consent information.
     */
    @Override
    public void refresh() {
        switch (kind) {

            case 3: {
                Activity activity = (Activity) primary;
                ConsentListener consentInfoUpdateListener = (ConsentListener) secondary;
                ActionCallback successCallback = new ActionCallback(4, activity);
                ActionCallback failureCallback = new ActionCallback(5, consentInfoUpdateListener);
                // The current time is added to a queue inside the consent information before the
                // update request is made.
                d_2 consentInformation = d_2.r(activity);
                ((Queue) ((b0_2) ((d7_2) consentInformation.g).zzb()).g.get()).add(System.currentTimeMillis());
                ((q_2) ((d7_2) consentInformation.e).zzb()).a(successCallback, failureCallback, false);
                return;
            }
            default: {
                ConsentManager activityRef = (ConsentManager) primary;
                MultiTaskHandler data = (MultiTaskHandler) secondary;
                Activity activity = (Activity) activityRef.activity;
                ConsentCallback consentInfoUpdateListener = new ConsentCallback(data, 1);
                d_2 consentInformation = d_2.r(activity);

                // When this check passes, the listener is called at once with a null FormError and
                // no update request is made; otherwise the time is queued and the update is
                // requested with true as its last argument.
                if (((z2_2) ((d7_2) consentInformation.h).zzb()).a()) {
                    consentInfoUpdateListener.onConsentResult((FormError) null);
                } else {
                    ((Queue) ((b0_2) ((d7_2) consentInformation.g).zzb()).i.get()).add(System.currentTimeMillis());
                    q_2 consentInfoService = (q_2) ((d7_2) consentInformation.e).zzb();
                    g0_2.a();
                    consentInfoService.a(new p(activity, consentInfoUpdateListener), new z5_2(2, consentInfoUpdateListener), true);

                }
                break;
            }


        }

    }

    /**
     * Only the checked state does anything. It shows the first line of the cached last address, or
     * hides the whole location card when either the cached location or the cached address is
     * missing.
     */
    @Override
    public void onToggled(boolean checked) {
        PlacesAutoCompleteActivity activity = (PlacesAutoCompleteActivity) primary;
        View locationCard = (View) secondary;
        final int DEFAULT_INDEX = PlacesAutoCompleteActivity.DEFAULT_INDEX;
        if (checked) {
            // get cached result
            Location cachedLastLocation = (Location) ProbusApp.instance.settingsStore.lastLocation;
            TextView mLocationText = (TextView) activity.findViewById(R.id.location_text);
            Address nearestJourneyAddr = (Address) ProbusApp.instance.settingsStore.lastAddress;

            if (cachedLastLocation == null || nearestJourneyAddr == null) {
                locationCard.setVisibility(View.GONE);
            } else {
                mLocationText.setText(nearestJourneyAddr.getAddressLine(0));
            }

        }
    }

    /**
     * Kind 12 deletes events by id from the store; every other kind records each map entry as a
     * dropped event. Both branches return null.
     */
    @Override
    public Object cleanupEvents() {
        switch (kind) {
            case 12: {
                d_2 consentInfoParams = (d_2) primary;
                Iterable<Long> successSet = (Iterable<Long>) secondary;
                EventStore store = (EventStore) consentInfoParams.c;
                store.getClass();
                final Iterator<Long> it = successSet.iterator();
                // An empty id set returns before the database is touched, so no DELETE with an
                // empty id list is built.
                if (!it.hasNext()) return null;
                final String inClause = EventStore.toIdList(successSet);
                // toIdList supplies the parenthesised list, for example ids 4 and 9 give DELETE
                // FROM events WHERE _id in followed by that list.
                final String query = "DELETE FROM events WHERE _id in " + inClause;
                final SQLiteDatabase database = store.getDatabase();
                database.compileStatement(query).execute();
                return null;
            }
            default: {
                d_2 consentInfoParams = (d_2) primary;
                HashMap<String, Integer> consentErrorPayloads = (HashMap<String, Integer>) secondary;
                Set<HashMap.Entry<String, Integer>> set = consentErrorPayloads.entrySet();

                // Each entry's Integer value is widened to a long and passed as the id, and its
                // key is passed as the third argument to recordDropped.
                for (HashMap.Entry<String, Integer> eventIdentifier : set) {
                    EventStore store = (EventStore) consentInfoParams.i;
                    long id = eventIdentifier.getValue().longValue();
                    store.recordDropped(id, DropReason.INVALID_PAYLOD, eventIdentifier.getKey());
                }
                return null;
            }
        }
    }

    /**
     * Kind 2 builds a LibraryVersion from the name in primary and a version string that the
     * VersionReader reads from the container's Context. Every other kind delegates to the wrapped
     * component's factory inside a Trace section named by primary.
     */
    @Override
    public Object getService(ComponentContainer container) {

        switch (kind) {
            case 2: {
                final String firebaseAppId = (String) primary;
                return new LibraryVersion(
                        firebaseAppId, ((VersionReader) secondary).read((Context) container.get(Context.class)));
            }
            default: {
                final String traceName = (String) primary;
                Component component = (Component) secondary;
                try {
                    Trace.beginSection(traceName);
                    return component.factory.getService(container);
                } finally {
                    // In finally so beginSection and endSection stay paired on this thread even
                    // when the factory throws.
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Ignores the completed task and passes the stored Intent to the service's method a.
     */
    @Override
    public void onTaskComplete(LocationTask task) {
        ((FirebaseMessagingService) primary).a((Intent) secondary);
    }

    /**
     * Updates the cache's task to one already completed with the container, holding the cache lock
     * so code that locks the same cache sees the update, then returns a separate completed task
     * with the same container.
     */
    @Override
    public LocationTask onSuccess(Object unused) {
        ConfigCache cache = (ConfigCache) primary;
        ConfigContainer data = (ConfigContainer) secondary;
        synchronized (cache) {
            cache.cachedTask = TaskUtils.forResult(data);
        }
        return TaskUtils.forResult(data);
    }

    /**
     * Cancels the operation first and only then runs the follow-up action, so the action runs
     * after cancellation has been requested.
     */
    @Override
    public void onCancel() {
        CancellableOperation adapter = (CancellableOperation) primary;
        Runnable data = (Runnable) secondary;

        adapter.cancel();
        data.run();
    }

    /**
     * Kinds 18 and the default open the favourite-stop menu action for the given stop, kind 16
     * searches stops by name, and kind 17 handles a recent journey's menu. Exceptions are
     * swallowed only in kind 16 and the default branch.
     */
    @Override
    public void onMenuItemClick(MenuItem toolItem) {
        switch (kind) {
            case 18: {
                // A favourite stop's menu: the item id is the ContextMenuAction value.
                MainActivity activity = ((app.ui3.MainActivityHolder) primary).activity;
                MainActivity.showFavouriteMenu(activity, toolItem.getItemId(), (StopID) secondary);
                return;
            }
            case 16: {
                MainPagerListener mainPagerListener = (MainPagerListener) primary;
                String query = (String) secondary;
                try {
                    // Null or empty queries are ignored, and any exception from the search is
                    // dropped.
                    if (query != null && !query.isEmpty()) {
                        Handler handler = MainActivity.mainHandler;
                        mainPagerListener.activity.fetchStopByName(query);
                    }
                } catch (Exception e) {
                }
                return;
            }
            case 17: {
                LocationRequestKey self = (LocationRequestKey) primary;
                RecentJourney journey = (RecentJourney) secondary;
                int ix = journey.id;
                MainActivity activity = (MainActivity) self.activity;
                int id = toolItem.getItemId();
                // Item 0 toggles the pin: pinned is true when the journey's pinned field is 0, so
                // an unpinned journey (0) becomes pinned and any other value unpins it. Item 1
                // starts the journey menu task, and other item ids do nothing.
                if (id == 0) {
                    StatusViewModel model = activity.nearbyViewModel;
                    boolean pinned = journey.pinned == 0;
                    model.getClass();
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), null, new TogglePinTask(ix, pinned, model, null), 3);
                } else if (id == 1) {
                    StatusViewModel model = activity.nearbyViewModel;
                    model.getClass();
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), null, new JourneyMenuTask(ix, model, null), 3);
                }
                return;
            }
            // Same call as kind 18, but exceptions thrown by showFavouriteMenu are swallowed.
            default: {
                MainActivityHolder mainActivityHolder = (MainActivityHolder) primary;
                StopID stop = (StopID) secondary;
                try {
                    MainActivity.showFavouriteMenu(mainActivityHolder.activity, toolItem.getItemId(), stop);
                } catch (Exception e) {
                }
                return;
            }

        }
    }

    /**
     * All branches run inside one try; any throwable, checked ones included, is rethrown unchanged
     * through sneakyThrow.
     */
    @Override
    public Object fetchConfig(LocationTask currentTask) {
        try {
            switch (kind) {

                // Records the fetch outcome. Success stores status -1 and the given date as the
                // last fetch time. A throttling exception stores 2 and any other exception stores
                // 1. A failed task with a null exception writes nothing. The task is returned
                // unchanged.
                case 6: {
                    FetchHandler data = (FetchHandler) primary;
                    Date earliestFetchTimeInMillis = (Date) secondary;
                    if (currentTask.isSuccessful()) {
                        ConfigMetadata metadata = data.metadata;
                        synchronized (metadata.lock) {
                            metadata.prefs
                                    .edit()
                                    .putInt("last_fetch_status", -1)
                                    .putLong("last_fetch_time_in_millis", earliestFetchTimeInMillis.getTime())
                                    .apply();
                        }
                    } else {
                        Exception exception = currentTask.getException();
                        if (exception != null) {
                            boolean condition = exception instanceof FirebaseRemoteConfigFetchThrottledException;
                            ConfigMetadata metadata = data.metadata;
                            if (condition) {
                                int rcResponseError = 2;
                                synchronized (metadata.lock) {
                                    metadata.prefs.edit().putInt("last_fetch_status", rcResponseError).apply();
                                }
                            } else {

                                int rcResponseError = 1;
                                synchronized (metadata.lock) {
                                    metadata.prefs.edit().putInt("last_fetch_status", rcResponseError).apply();
                                }
                            }
                        }
                    }
                    return currentTask;
                }
                case 7: {
                    FetchHandler data = (FetchHandler) primary;
                    HashMap<String, String> currentCustomVariables = (HashMap<String, String>) secondary;
                    // Delegates to a fetch with zero delay and the current custom variables.
                    final long delayedFetchTimeInMillis = 0;
                    return data.fetch(
                            currentTask, delayedFetchTimeInMillis, currentCustomVariables);
                }
                // Finishes one realtime connection attempt: opens and listens on the stream on
                // HTTP 200, then decides whether to retry or to report an error.
                case 8: {
                    RealtimeClient data = (RealtimeClient) primary;
                    LocationTask earliestTimestampTask = (LocationTask) secondary;
                    Clock _clock = data.clock;
                    InputStream responseStream = null;
                    InputStream errorStream = null;
                    Integer responseCode = null;

                    try {
                        // A failed connection task becomes an IOException so it goes through the
                        // same catch as network errors.
                        if (!earliestTimestampTask.isSuccessful()) {
                            throw new IOException(earliestTimestampTask.getException());
                        }
                        data.connection = (HttpURLConnection) earliestTimestampTask.getResult();
                        responseCode = data.connection.getResponseCode();
                        responseStream = data.connection.getInputStream();
                        errorStream = data.connection.getErrorStream();
                        // A 200 response moves the client to state 8, clears the backoff and
                        // starts listening on the opened stream.
                        if (responseCode == 200) {
                            synchronized (data) {
                                data.state = 8;
                            }

                            data.realtimeMetadata.setBackoff(0, ConfigMetadata.NO_BACKOFF);
                            data.streamHandler = data.openStream(data.connection);
                            data.streamHandler.listen();
                        }
                    } catch (IOException ioe) {
                        // An exception after the client was stopped sets state 8 instead of
                        // logging a retry.
                        if (data.stopped) {
                            synchronized (data) {
                                data.state = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", ioe);
                        }
                    } finally {
                        // The finally block closes the streams and clears the connecting flag
                        // whatever happened above.
                        data.closeStreams(responseStream, errorStream);
                        synchronized (data) {
                            data.connecting = false;
                        }
                        boolean retryHTTPConnection;
                        // Retry unless the client is stopped or a response code arrived that
                        // isRetryable rejects. A null code, where no response was read, counts as
                        // retryable when not stopped, and the attempt time is recorded.
                        if (data.stopped || responseCode != null && !RealtimeClient.isRetryable(responseCode)) {
                            retryHTTPConnection = false;
                        } else {
                            retryHTTPConnection = true;
                        }
                        if (retryHTTPConnection) {
                            _clock.getClass();
                            data.recordAttempt(new Date(System.currentTimeMillis()));
                        }
                        // A 200 response also leads to retry(), even when retryHTTPConnection is
                        // false.
                        if (retryHTTPConnection || (responseCode != null && responseCode.intValue() == 200)) {
                            data.retry();
                        } else if (responseCode != null) {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                            // For 403 the message is replaced by the text read from the
                            // connection's error stream; other codes keep the formatted message
                            // with the status code.
                            if (responseCode.intValue() == 403) {
                                InputStream errorStream2 = data.connection.getErrorStream();
                                message = RealtimeClient.readError(errorStream2);
                            }
                            int code = responseCode;
                            FirebaseRemoteConfigServerException serverError = new FirebaseRemoteConfigServerException(code, 0, message);
                            data.reportError();
                        }
                    }
                    // Cleared after each attempt so the next attempt starts without the old
                    // connection and stream handler.
                    data.connection = null;
                    data.streamHandler = null;
                    return TaskUtils.forResult(null);
                }
                // Removes the pending entry for this name under the deduplicator's lock, so a
                // later request with the same name is not matched to the finished one, then
                // returns the task unchanged.
                default: {
                    RequestDeduplicator cache = (RequestDeduplicator) primary;
                    String eventName = (String) secondary;
                    synchronized (cache) {
                        ((ArrayMap) cache.pending).remove(eventName);
                    }
                    return currentTask;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th) to satisfy
        // the compiler.
        throw (T) thrown;
    }
}
