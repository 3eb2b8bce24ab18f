/*
 * Shows live arrival times for one stop from a WaitingTimeResults parcel passed in the launch
 * intent, and lets the user refresh them, filter lines, save the stop to the stop list, view
 * alerts and open timetables or routes. Background work runs in two slots. refreshTask reloads the
 * list, and loadTask (from BaseActivity) handles route and timetable lookups that show a dialog.
 * Both are handed across configuration changes through a WaitingTimeState from
 * onRetainCustomNonConfigurationInstance and rebound in onCreate. Auto refresh is a CountDownTimer
 * started by scheduleAutoRefresh, sized in onResume from lastUpdate and the stored interval, and
 * cancelled in onPause. The options menu is rebuilt in onPrepareOptionsMenu with item ids 0 to 5,
 * which are the ids onOptionsItemSelected switches on.
 */
package org.calrera.activities;

import observers.StopInfoObserver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.badge.BadgeDrawable;

import app.ui.WaitingTimeAdapter;

import alertdialog.AlertDialogFactory;

import app.ui2.AlertsDialogFragment;

import badges.ToolbarBadgeAttacher;

import callbacks.ResultCallback;

import timing.TimeUtils;

import app.util.AppUtils;

import dialogparams.DialogFieldHolder;

import settings.FilterSettings;

import app.error.AppErrorHandler;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.dialogs.DismissListener;

import org.calrera.EmptyRecyclerView;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.WaitingTimeFragment;
import org.calrera.WaitingTimeResults;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.DataRetriever$Direction;
import org.calrera.utils.DialogAsyncTask;
import org.calrera.utils.ListDividerDecoration;

import prefs.PrefsNames;

import id.RouteDirections;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.stops.StopListStore;

import app.journey2.BusLineListener;
import app.journey2.BusLineQuery;
import app.journey2.FetchTask;
import app.journey2.StopQuery;
import app.journey2.StopRepository;
import app.journey2.TimetableRequest;

import app.ui3.BaseActivity;
import app.ui3.BusRouteLoadTask;
import app.ui3.FlagTask2;
import app.ui3.ListEntryBase;
import app.ui3.ParamTask;
import app.ui3.ScrollVisibilityListener;
import app.ui3.StopEntry;
import app.ui3.StopSelectionDialogListener;
import app.ui3.WaitingTimeCallback;
import app.ui3.WaitingTimeClickListener;
import app.ui3.WaitingTimeCountdown;
import app.ui3.WaitingTimeDirectionHandler;
import app.ui3.WaitingTimeLoadTask;
import app.ui3.WaitingTimeMultiChoiceListener;
import app.ui3.WaitingTimeObserver;
import app.ui3.WaitingTimeResultHandler;
import app.ui3.WaitingTimeRunnable;
import app.ui3.WaitingTimeState;

import app.stops.viewmodel.PinSessionViewModel;
import app.stops.viewmodel.PinViewModel;
import app.stops.viewmodel.StopListViewModel;

public class WaitingTimeActivity extends BaseActivity {

    public static final int DEFAULT_GROUP_ID = 0;

    public final Handler handler = new Handler();
    public CountDownTimer countDownTimer;
    public ArrayList stopIds = new ArrayList<>();
    public String stopName;
    /**
     * Stays -1 unless the launch extras supply a group id.
     */
    public long groupId = -1L;
    /**
     * Taken from the first arrival's direction when results arrive, and copied into the suburb
     * field when the stop is saved to the stop list.
     */
    public String direction = "";
    /**
     * Set in onCreate when a refresh task survives recreation; onPrepareOptionsMenu shows the
     * spinner once and clears it again.
     */
    public boolean refreshing = false;
    /**
     * Comma-separated line codes, such as "5,12", used when the stop is not in the stop list;
     * carried across recreation in the state's stopName field.
     */
    public String directions = "";
    public String priorityLine;
    /**
     * Entries gathered by collectAlerts; onPrepareOptionsMenu adds the filter item only while this
     * is non-null.
     */
    public ArrayList alerts;
    public MenuItem refreshItem;
    /**
     * Non-null while a list reload is in flight; startRefresh does nothing until it is null again.
     */
    public WaitingTimeLoadTask refreshTask;
    public org.calrera.utils.AdBannerManager adManager;

    /**
     * Time of the results on screen; null means unknown, which makes maybeRefresh and onResume
     * treat the data as stale.
     */
    public Date lastUpdate;

    public WaitingTimeAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public boolean isFavourite = false;
    public boolean canFavourite = false;

    public boolean autoRefreshEnabled = true;
    /**
     * Seconds until the next auto refresh, recomputed in onResume from lastUpdate and
     * refreshIntervalSeconds.
     */
    public int secondsLeft = 30;
    public int refreshIntervalSeconds = 30;
    public TextView refreshStatusView;
    public ArrayList stopAlerts = null;
    /**
     * onPrepareOptionsMenu reads stopAlerts.size() when this is true, so stopAlerts must be
     * non-null whenever this flag is set.
     */
    public boolean hasStopAlerts = false;
    public WaitingTimeResults results;

    /**
     * Flattens the alerts of every Arrivals entry into one list; each element of results must be a
     * WaitingTimeResults.Arrivals or the cast throws.
     */
    public static ArrayList collectAlerts(ArrayList results) {
        final ArrayList allServices = new ArrayList();
        for (Object result : results) {
            allServices.addAll(((WaitingTimeResults.Arrivals) result).alerts);
        }
        // Drop duplicates shared between several arrivals
        HashSet hs = new HashSet();
        // Passing through a HashSet keeps one copy of each entry, so [A, B] and [B] give two
        // entries, but the list order is not kept.
        hs.addAll(allServices);
        allServices.clear();
        allServices.addAll(hs);
        return allServices;
    }

    /**
     * Passes the current results to the adapter along with the line codes for the first stop. The
     * codes come from the stored stop-list entry if one exists, otherwise from the directions
     * field. For example, "5,12" becomes ["5", "12"]. If the first stop id is null, the adapter
     * gets an empty list.
     */
    public void refreshDirections() {
        String[] dir;
        final ArrayList directionList = new ArrayList<String>();
        final StopListStore cacheStore = ((ProbusApp) getApplication()).cacheStore;
        // Assumes stopIds holds at least one entry; get(0) throws on an empty list.
        final StopID id = (StopID) stopIds.get(0);
        if (id != null) {
            final StopListManager$StopItem stopEntry = cacheStore.getStopOrNull(id);
            if (stopEntry != null) {
                dir = TextUtils.split(stopEntry.direction, ",");
            } else {
                dir = TextUtils.split(directions, ",");
            }
            Collections.addAll(directionList, dir);
        }
        adapter.updateResults(results, directionList);
    }

    /**
     * Mode 0 opens a route and mode 1 opens a timetable for the tapped arrival. Any other mode
     * starts nothing and logs nothing. Each started task is stored in loadTask so that onDestroy
     * can detach it and onRetainCustomNonConfigurationInstance can carry it over.
     */
    public void handleTimeClick(final int mode, final StopID stopID, WaitingTimeResults.WaitingTime time) {
        String analyticsEvent = "";
        DialogAsyncTask task;
        switch (mode) {
        case 0:
            // A scheduled time lets the route load straight away from a StopEntry. Without one,
            // the line's directions are looked up first through WaitingTimeDirectionHandler.
            if (!TextUtils.isEmpty(time.scheduledTime)) {
                final String scheduledTime = time.scheduledTime;
                final String routeId = time.stopCode;
                if (scheduledTime != null && routeId != null && stopID != null) {
                    task = new BusRouteLoadTask();
                    BusRouteLoadTask routeTask = (BusRouteLoadTask) task;
                    routeTask.setHost(this);
                    loadTask = task;
                    final StopEntry entry = new StopEntry();
                    // The line code goes in name and the scheduled time goes in code, which is the
                    // field layout BusRouteLoadTask receives here.
                    entry.name = routeId;
                    entry.code = scheduledTime;
                    entry.stopId = stopID;
                    routeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new StopEntry[]{entry});
                }
            } else {
                final String takeRoute = time.stopCode;
                task = new ListEntryBase(new WaitingTimeDirectionHandler(takeRoute, stopID, this));
                task.setHost(this);
                loadTask = task;
                final StopQuery query = new StopQuery();
                query.stopId = takeRoute;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new StopQuery[]{query});
            }
            analyticsEvent = "SHOW_ROUTE";
            break;
        case 1:
            String scheduledTime = null;
            if (!TextUtils.isEmpty(time.scheduledTime)) {
                // Keeps the text from index 14 onward, so a non-empty scheduledTime must have at
                // least 14 characters or substring throws.
                scheduledTime = time.scheduledTime.substring(14);
            }
            final String routeId = time.stopCode;
            final WaitingTimeResultHandler handler2 = new WaitingTimeResultHandler(this, routeId, scheduledTime);
            task = new ListEntryBase(handler2);
            task.setHost(this);
            loadTask = task;
            ((ListEntryBase) task).showProgress = (scheduledTime == null);
            final StopQuery query = new StopQuery();
            query.stopId = routeId;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new StopQuery[]{query});
            analyticsEvent = "SHOW_TIMETABLE";
            break;
        }

        if (!analyticsEvent.isEmpty()) {
            AppUtils.logAnalyticsEvent("WAITING_TIME_CONTEXT", analyticsEvent);
        }
    }

    /**
     * Returns true only when results older than ten seconds trigger a reload. For example, data
     * that is 25 s old reloads and returns true, while 6 s old just stops the swipe spinner and
     * restamps the time. With no lastUpdate a reload still starts, but false is returned, so the
     * caller does not swap in the progress view.
     */
    public boolean maybeRefresh() {
        if (lastUpdate != null) {
            long l = (TimeUtils.now() - lastUpdate.getTime()) / 1000L;
            // Results younger than ten seconds are not reloaded
            if (l > 10L) {
                startRefresh();
                return true;
            }
            swipeRefresh.setRefreshing(false);
            updateTimestamp();
            return false;
        }
        startRefresh();
        return false;
    }

    public void updateTimestamp() {
        final TextView textView = (TextView) this.findViewById(R.id.lastrefresh_time);
        // Stamps the current clock time in day/month/year hour:minute:second form, not the time
        // stored in lastUpdate.
        final String string = new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date());
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getString(R.string.last_updated));
        sb.append(" ");
        sb.append(string);
        textView.setText((CharSequence) sb.toString());
    }

    public void startRefresh() {
        if (refreshTask == null) {
            swipeRefresh.setRefreshing(true);
            // The task holds the activity only through a WeakReference, so a running reload does
            // not keep a destroyed activity alive; onCreate points it at the new instance.
            refreshTask = new WaitingTimeLoadTask();
            refreshTask.activityRef = new WeakReference<WaitingTimeActivity>(this);
            refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Starts a bus-line lookup for the given destination and direction options. The
     * WaitingTimeCallback records routeId and stop so that onRetainCustomNonConfigurationInstance
     * can rebuild the listener.
     */
    public void loadBusLine(RouteDirections dirs, String routeId, String destination, StopID stop) {
        WaitingTimeCallback handler = new WaitingTimeCallback(routeId, stop, this);
        FlagTask2 task = new FlagTask2(true);
        task.listener = handler;
        task.setHost(this);
        loadTask = task;
        BusLineQuery query = new BusLineQuery();
        query.lineId = destination;
        query.options = dirs.directions;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BusLineQuery[]{query});
    }

    /**
     * Builds a timetable request with one RouteDetails per direction entry, keyed by the same key
     * as in dirs.directions. Each entry's destination is set to its headSign, and the destination
     * argument goes only into request.destination.
     */
    public void loadTimetable(RouteDirections dirs, String routeId, String destination) {

        ParamTask task = new ParamTask(0, true);
        task.setHost(this);
        loadTask = task;
        TimetableRequest request = new TimetableRequest();
        request.busLine = routeId;
        request.destination = destination;

        Set<Map.Entry<String, DataRetriever$Direction>> routeDetails = dirs.directions.entrySet();

        HashMap<String, RouteDetails> details = new HashMap<String, RouteDetails>();
        for (Map.Entry<String, DataRetriever$Direction> item: routeDetails) {
             RouteDetails dir = new RouteDetails();
             dir.isActive = item.getValue().active;
             dir.headSign = item.getValue().name;
             dir.routeId = routeId;
             dir.destination = dir.headSign;
             dir.stopId = item.getValue().stop;
             details.put(item.getKey(), dir);
         }
        request.routeDetails = details;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TimetableRequest[]{request});
    }

    /**
     * Starts at most one countdown, lasting secondsLeft seconds, and only while auto refresh is
     * on. onPause and the auto-refresh toggle null the timer again so a later call can restart it.
     */
    public void scheduleAutoRefresh() {
        if (autoRefreshEnabled && countDownTimer == null) {
            countDownTimer = new WaitingTimeCountdown(this, secondsLeft * 1000).start();
        }
    }


    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Request code 1 is the settings screen opened from menu item 4. Clearing lastUpdate makes
        // the next onResume reset the countdown to the full interval, and makes maybeRefresh
        // reload unconditionally.
        if (n == 1) {
            lastUpdate = null;
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // State is non-null only after a configuration change that kept the tasks; a fresh launch
        // skips this block.
        final WaitingTimeState waitingTimeState = (WaitingTimeState) this.getLastCustomNonConfigurationInstance();
        if (waitingTimeState != null) {
            if (waitingTimeState.task != null) {
                refreshTask = waitingTimeState.task;
                // The retained reload task still points at the old instance, so it is re-aimed at
                // this one; refreshing makes the menu show the spinner.
                refreshTask.activityRef = new WeakReference<WaitingTimeActivity>(this);
                refreshing = true;
            }
            if (waitingTimeState.helper != null) {
                loadTask = waitingTimeState.helper;
                // The helper's listener is rebuilt from the saved route and stop fields. The old
                // listener is bound to the destroyed instance, and its results would otherwise go
                // there.
                loadTask.setHost(this);
                // Reattach the pending task's listener to this instance
                if (loadTask instanceof FlagTask2) {
                    final FetchTask fetchTask = (FlagTask2) loadTask;
                    fetchTask.listener = new WaitingTimeCallback(waitingTimeState.routeId, waitingTimeState.stopId, this);
                } else if (loadTask instanceof ListEntryBase) {
                    final ListEntryBase task = (ListEntryBase) loadTask;
                    if (task.listener instanceof WaitingTimeDirectionHandler) {
                        task.listener = new WaitingTimeDirectionHandler(waitingTimeState.routeId, waitingTimeState.stopId, this);
                    } else {
                        task.listener = new WaitingTimeResultHandler(this, waitingTimeState.routeId, waitingTimeState.direction);
                        task.showProgress = waitingTimeState.direction == null;
                    }
                }
                // Re-shows the progress dialog that onDestroy dismissed on the old instance.
                loadTask.showDialog();
            }
            // The state's stopName field carries the directions string, matching what
            // onRetainCustomNonConfigurationInstance stores there.
            directions = waitingTimeState.stopName;
        }
        setContentView(R.layout.activity_waiting_time2);
        adManager = new org.calrera.utils.AdBannerManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(2132017820);
        toolbar.setNavigationOnClickListener(new WaitingTimeClickListener(this, 0));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new WaitingTimeObserver(this));
        swipeRefresh.setColorSchemeResources(R.color.swipe_refresh_1, R.color.swipe_refresh_2, R.color.swipe_refresh_3, R.color.swipe_refresh_4);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_background);
        final View viewById = findViewById(R.id.info_panel_timestamp);
        final EmptyRecyclerView recyclerView = findViewById(R.id.main_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        final ListDividerDecoration listDividerDecoration = new ListDividerDecoration(this, AppUtils.dpToPx(this, 16.0f));
        final Drawable drawable = this.getDrawable(R.drawable.list_divider);
        // A missing divider drawable is reported and ends setup here, so the list, the extras and
        // the fragment below are never set up.
        if (drawable == null) {
            AppErrorHandler.report("Drawable cannot be null.");
            return;
        }
        listDividerDecoration.divider = drawable;
        recyclerView.addItemDecoration(listDividerDecoration);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(viewById, 2));
        refreshStatusView = this.findViewById(R.id.refresh_status);
        final TextView textView = findViewById(R.id.empty_text_view);
        textView.setText(R.string.no_services);
        recyclerView.setEmptyView(textView, new ResultCallback(26));
        final Bundle extras = this.getIntent().getExtras();
        // Without extras, stopIds stays empty, so the favourite and pin setup below is skipped.
        if (extras != null) {
            results = (WaitingTimeResults) extras.getParcelable("org.calrera.waitingTimes");
            priorityLine = extras.getString("org.calrera.priorityLine");
            groupId = extras.getLong("org.calrera.groupID");
            if (results != null) {
                final RetrieverException error = results.error;
                final ArrayList services = results.arrivalsList;
                final String location = results.source;
                adapter = new WaitingTimeAdapter(location, this, new WaitingTimeObserver(this));
                final Context applicationContext = this.getApplicationContext();
                final SharedPreferences value = applicationContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(applicationContext), 0);
                final boolean timeAsTimetable = value.getBoolean("bus_time_as_timetable", false);
                // The same adapter payload first takes the timetable-style display preference and
                // then the priority line; either step is skipped if the payload is null.
                final org.calrera.utils.WaitingTimeAdapter displayOptions = (org.calrera.utils.WaitingTimeAdapter) adapter.payload;
                if (displayOptions != null) {
                    displayOptions.expanded = timeAsTimetable;
                    adapter.notifyDataSetChanged();
                }
                final org.calrera.utils.WaitingTimeAdapter lineOptions = (org.calrera.utils.WaitingTimeAdapter) adapter.payload;
                if (lineOptions != null) {
                    lineOptions.stopCode = priorityLine;
                }
                recyclerView.setAdapter(adapter);
                // On success the first arrival supplies the stop id, name and direction, and the
                // stop can be favourited. On error the stop ids and name come from the results and
                // extras, and favouriting is disabled.
                if (error == null) {
                    if (!services.isEmpty()) {
                        final WaitingTimeResults.Arrivals collectedResults = (WaitingTimeResults.Arrivals) services.get(0);
                        (stopIds = new ArrayList()).add(((WaitingTimeResults.Arrivals) services.get(0)).stopId);
                        alerts = collectAlerts(services);
                        stopName = collectedResults.direction;
                        // A zero or negative timestamp leaves lastUpdate null, so the data counts
                        // as stale.
                        if (results.updatedAt > 0L) {
                            lastUpdate = new Date(results.updatedAt);
                        }
                        if (stopName != null) {
                            direction = collectedResults.direction;
                        }
                        // The adapter is filled only when there are departures or alerts;
                        // otherwise the empty view with the no-services text stays visible.
                        if (!collectedResults.departures.isEmpty() || !alerts.isEmpty()) {
                            this.refreshDirections();
                        }
                    }
                    canFavourite = true;
                } else {
                    stopIds = results.extraArrivals;
                    stopName = extras.getString("org.calrera.stopName");
                    String fallback = this.getString(R.string.error_waiting_time);
                    // Error category 1 shows the no-connection message; every other error keeps
                    // the generic waiting-time message.
                    if (FilterSettings.errorCategory(error.code) == 1) {
                        fallback = this.getString(R.string.no_connection);
                    }
                    textView.setText(fallback);
                    canFavourite = false;
                }
                // isFavourite means the first stop already exists in the stop list cache.
                if (!stopIds.isEmpty() && stopIds.get(0) != null) {
                    isFavourite = ProbusApp.instance.cacheStore.getStopOrNull((StopID) stopIds.get(0)) != null;
                }
            }
        }
        // On recreation the FragmentManager restores the fragment on its own, so it is added only
        // on a fresh start to avoid a duplicate.
        if (bundle == null) {
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            final WaitingTimeFragment fragment = new WaitingTimeFragment();
            fragment.setArguments(extras);
            supportFragmentManager.beginTransaction().add(R.id.adview, fragment, null).commit();
        }
        this.findViewById(R.id.wtlScrim).setOnClickListener(new WaitingTimeClickListener(this, 1));
        updateTimestamp();
        applyStatusBarScrim(this, true, true);
        ((ProbusApp) this.getApplication()).isInitialized = true;
        ((ProbusApp) this.getApplication()).lifecycleRegistry.observe(this, new WaitingTimeObserver(this));

        // The stop name is read once from a short-lived repository that is closed straight away,
        // and an empty name is used if no info is found.
        if (!stopIds.isEmpty() && stopIds.get(0) != null
            && !TextUtils.isEmpty(((StopID) stopIds.get(0)).code)) {
            final StopRepository repo = ProbusApp.instance.createDependencies();
            final AbstractStopInfoRetriever$StopInfo info = repo.getStopInfo((StopID) stopIds.get(0));
            repo.close();
            final String stopName = info != null ? info.name : "";
            final StopID stopId = (StopID) stopIds.get(0);
            final ViewModelStore viewModelStore = this.getViewModelStore();
            final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
            final CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);
            KClass variable = Reflection.getOrCreateKotlinClass(PinSessionViewModel.class);
            final String canonicalName = variable.getQualifiedName();
            if (canonicalName != null) {
                // The key matches the one ViewModelProvider uses by default. The same
                // PinSessionViewModel is therefore returned across recreation, and its
                // PinViewModel is created only on first use.
                PinSessionViewModel sessionViewModel = (PinSessionViewModel) provider.get(("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName), variable);
                if (sessionViewModel.pinViewModel == null) {
                    sessionViewModel.pinViewModel = new PinViewModel(ProbusApp.instance.getSalClient());
                }
                sessionViewModel.pinViewModel.observe(this, new StopInfoObserver(this, stopId, stopName, 9));
            } else {
                AppErrorHandler.report("Local and anonymous classes can not be ViewModels");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaching the host and dismissing the dialog keeps a running task from touching this
        // destroyed instance; a retained task is re-hosted in onCreate.
        DialogAsyncTask loadTask2 = loadTask;
        if (loadTask2 != null) {
            loadTask2.dismissDialog();
            loadTask.clearHost();
        }
        adManager.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        String analyticsEvent = "";
        switch (item.getItemId()) {
        case 0:
            // Item 0 opens a multi-choice dialog of the collected alert entries and does nothing
            // when that list is empty or null.
            if (alerts == null) {
                Objects.toString(stopIds.get(0));
            } else if (!alerts.isEmpty()) {
                final CharSequence[] items = new CharSequence[alerts.size()];
                for (int i = 0; i < this.alerts.size(); ++i) {
                    items[i] = (CharSequence) this.alerts.get(i);
                }
                // Every entry starts checked.
                final boolean[] array = new boolean[items.length];
                for (int j = 0; j < array.length; ++j) {
                    array[j] = true;
                }
                final StopListStore cacheStore = ProbusApp.instance.cacheStore;
                final StopListManager$StopItem stopOrNull = cacheStore.getStopOrNull((StopID) stopIds.get(0));
                String[] array2;
                if (stopOrNull != null) {
                    array2 = TextUtils.split(stopOrNull.direction, ",");
                } else {
                    array2 = TextUtils.split(directions, ",");
                }
                // Lines already filtered out start unchecked
                if (array2.length > 0) {
                    // An entry is unchecked when it equals one of the stored codes. For example,
                    // entries ["1", "5"] with a stored "5" give [true, false].
                    for (int k = 0; k < array.length; ++k) {
                        for (int length = array2.length, l = 0; l < length; ++l) {
                            if (items[k].equals(array2[l])) {
                                array[k] = false;
                                break;
                            }
                        }
                    }
                }
                final AlertDialogFactory alertDialogFactory = new AlertDialogFactory(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
                final DialogFieldHolder alert = alertDialogFactory.params;
                alertDialogFactory.setTitle(R.string.bus_routes);
                alert.cancelable = true;
                // The listener receives the same items and checked array the dialog edits,
                // together with the cache, to apply the choice.
                final StopSelectionDialogListener positiveListener = new StopSelectionDialogListener(this, items, array, cacheStore);
                alert.positiveText = alert.context.getText(2132017715);
                alert.positiveListener = positiveListener;
                final DismissListener negativeListener = new DismissListener(4);
                alert.negativeText = alert.context.getText(2132017254);
                alert.negativeListener = negativeListener;
                alertDialogFactory.setMultiChoiceItems(items, array, new WaitingTimeMultiChoiceListener());
                alertDialogFactory.create().show();
            } else {
                Objects.toString(stopIds.get(0));
            }
            analyticsEvent = "ACTION_FILTER";
            break;
        case 1:
            // The spinner replaces the refresh icon only when a reload actually started.
            if (this.maybeRefresh()) {
                item.setActionView(R.layout.wtl_progress_spinner);
            }
            analyticsEvent = "ACTION_REFRESH";
            break;
        case 2:
            final ViewModelStore viewModelStore = this.getViewModelStore();
            final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
            final CreationExtras creationExtras = this.getDefaultViewModelCreationExtras();
            final ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, creationExtras);
            KClass variable = Reflection.getOrCreateKotlinClass(StopListViewModel.class);
            final String canonicalName = variable.getQualifiedName();
            if (canonicalName == null) {
                AppErrorHandler.report("Local and anonymous classes can not be ViewModels");
                return false;
            }
            // Obtained with the same default key form as in onCreate, so it is the activity's
            // shared StopListViewModel.
            final StopListViewModel provider2 = (StopListViewModel) provider.get(("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName), variable);
            boolean b = false;
            // If the stop is not stored, it is added with its name, line codes, direction and
            // locality. If it is stored, it is removed. The flag ends true only after an add, so a
            // removal or a missing id or name leaves the stop marked as not a favourite.
            final StopID id = stopIds.isEmpty() ? null : (StopID) stopIds.get(0);
            if (id != null && stopName != null) {
                if (ProbusApp.instance.cacheStore.getStopOrNull(id) == null) {
                    final StopListManager$StopItem stopItem = new StopListManager$StopItem();
                    stopItem.stopId = id;
                    stopItem.name = stopName;
                    stopItem.customName = "";
                    stopItem.direction = directions;
                    if (!TextUtils.isEmpty(direction)) {
                        stopItem.suburb = direction;
                    }
                    final StopRepository repo = ProbusApp.instance.createDependencies();
                    final AbstractStopInfoRetriever$StopInfo info = repo.getStopInfo(id);
                    repo.close();
                    if (info != null) {
                        stopItem.locality = info.locality;
                    }
                    provider2.addStop(stopItem);
                    AppUtils.showShortToast(this, R.string.stop_added_to_my_stops);
                    b = true;
                } else {
                    provider2.removeStop(id);
                    AppUtils.showShortToast(this, R.string.stop_removed_to_my_stops);
                }
            }
            isFavourite = b;
            item.setIcon(isFavourite ? R.drawable.ic_star : R.drawable.ic_star_border);
            analyticsEvent = "ACTION_FAVOURITE";
            break;
        case 3:
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            // Toggles the stored preference: a stored false turns auto refresh on and writes true,
            // and the reverse turns it off.
            final boolean boolean1 = sharedPreferences.getBoolean("bus_refresh", false);
            autoRefreshEnabled = !boolean1;
            sharedPreferences.edit().putBoolean("bus_refresh", autoRefreshEnabled).apply();
            item.setChecked(autoRefreshEnabled);
            // Turning it on starts the countdown if none is running; turning it off cancels and
            // nulls the timer so a later toggle can start a new one.
            if (autoRefreshEnabled) {
                scheduleAutoRefresh();
            } else if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            refreshStatusView.setVisibility(autoRefreshEnabled ? View.VISIBLE : View.GONE);
            analyticsEvent = "ACTION_AUTOREFRESH";
            break;
        case 4:
            final Intent intent = new Intent(this, SettingsActivity.class);
            try {
                // Request code 1 is checked in onActivityResult; a failure to start the settings
                // screen is ignored.
                this.startActivityForResult(intent, 1);
            } catch (Exception ex) {}
            analyticsEvent = "ACTION_AUTOR_TIME";
            break;
        case 5:
            // The tag check keeps a second alerts dialog from being added while one is showing,
            // and commitAllowingStateLoss lets the add go through even after state is saved.
            if (hasStopAlerts && stopAlerts != null && !stopAlerts.isEmpty() && !isFinishing() && getSupportFragmentManager().findFragmentByTag("stop_alert") == null) {
                final FragmentManager fm = getSupportFragmentManager();
                final FragmentTransaction ft = fm.beginTransaction();
                AlertsDialogFragment dialog = AlertsDialogFragment.newInstance(stopAlerts);
                ft.add(dialog, "stop_alert").commitAllowingStateLoss();
            }
            break;
        }
        // Logged for every selection; case 5 and any id outside 0 to 5 leave the event name empty.
        AppUtils.logAnalyticsEvent("WAITING_TIME", analyticsEvent);
        return true;
    }

    @Override
    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Auto refresh stays off while paused; onResume reloads the real setting from preferences.
        autoRefreshEnabled = false;
        adManager.pauseAd();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The menu is cleared and rebuilt each time, so item ids 0 to 5 here must stay in step
        // with the cases in onOptionsItemSelected.
        menu.clear();
        if (hasStopAlerts) {
            final MenuItem icon = menu.add(0, 5, 0, R.string.alerts).setIcon(R.drawable.alerts);
            if (icon.getIcon() != null ) {
                icon.getIcon().setTintList(null);
            }
            final BadgeDrawable drawable = BadgeDrawable.create(this);
            drawable.setNumber(stopAlerts.size());
            drawable.setBackgroundColor(this.getColor(R.color.alert));
            drawable.setVisible(true);
            drawable.setBadgeTextColor(this.getResources().getColor(R.color.white));
            drawable.setMaxCharacterCount(20);
            final MaterialToolbar mToolbar = findViewById(R.id.toolbar);
            // The badge is attached in a posted runnable, after the toolbar has laid out the new
            // alerts item.
            mToolbar.post(new ToolbarBadgeAttacher(mToolbar, icon.getItemId(), drawable));
            icon.setShowAsAction(2);

        }
        if (canFavourite) {
            final MenuItem item = isFavourite ? menu.add(0, 2, 0, 2132017650).setIcon(2131231035) : menu.add(0, 2, 0, 2132017182).setIcon(2131231036);
            item.setShowAsAction(2);
        }
        (this.refreshItem = menu.add(0, 1, 0, R.string.refresh).setIcon(R.drawable.ic_refresh)).setShowAsAction(2);
        // The spinner for a reload that survived recreation is shown on this one pass only, and
        // the flag is cleared afterwards.
        if (refreshing) {
            this.refreshItem.setActionView(R.layout.wtl_progress_spinner);
            this.refreshing = false;
        } else {
            this.refreshItem.setActionView((View) null);
        }
        final MenuItem setCheckable = menu.add(0, 3, 0, this.getString(R.string.auto_refresh)).setCheckable(true);
        setCheckable.setChecked(this.autoRefreshEnabled);
        setCheckable.setShowAsAction(0);
        final StringBuilder sb = new StringBuilder(" (");
        // With an interval of 30 this builds " (30s)", which is appended to the refresh-time
        // label.
        final String interval = sb.append(this.refreshIntervalSeconds).append("s)").toString();

        menu.add(0, 4, 0, getString(R.string.set_refresh_time) + interval);
        setCheckable.setShowAsAction(0);

        if (alerts != null) {
            menu.add(0, 0, 0, getString(2132017239)).setShowAsAction(0);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        adManager.resumeAd();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Re-reads the setting that onPause forced off.
        this.autoRefreshEnabled = sharedPreferences.getBoolean("bus_refresh", false);
        this.refreshStatusView.setVisibility(autoRefreshEnabled ? View.VISIBLE : View.GONE);
        // The interval is stored as a string; parseInt throws if the stored text is not a whole
        // number.
        this.refreshIntervalSeconds = Integer.parseInt(sharedPreferences.getString("bus_refresh_time", Integer.toString(30)));
        if (lastUpdate != null) {
            long l = (TimeUtils.now() - lastUpdate.getTime()) / 1000L;
            // With a 30 s interval, data that is 12 s old sets secondsLeft to 18 and starts an 18
            // s countdown. Data that is 45 s old sets it to -1, and a WaitingTimeRunnable is
            // posted after 200 ms instead.
            long n = refreshIntervalSeconds;
            // Results already older than the interval are reloaded shortly
            if (l > n) {
                secondsLeft = -1;
                WaitingTimeRunnable r = new WaitingTimeRunnable(this, 0);
                handler.postDelayed((Runnable) r, 200L);
            } else {
                secondsLeft = (int) (n - l);
                scheduleAutoRefresh();
            }
        } else {
            secondsLeft = this.refreshIntervalSeconds;
            scheduleAutoRefresh();
        }
        ProbusApp application = (ProbusApp) getApplication();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        // The remote configuration is set up again only when the CONFIG_STALE flag is set.
        if (sp.getBoolean("CONFIG_STALE", false)) {
            application.setupRemoteConfig();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Packs the reload task, the helper task and the directions string so that onCreate can
        // rebind them. For lookups it also stores the route and stop ids needed to rebuild the
        // listener, since the old listener references this instance.
        final WaitingTimeState state = new WaitingTimeState();
        state.task = refreshTask;
        state.helper = loadTask;
        state.stopName = directions;
        final DialogAsyncTask loadTask = this.loadTask;
        if (loadTask instanceof FlagTask2) {
            // A FlagTask2 here is only ever started by loadBusLine, whose listener is a
            // WaitingTimeCallback, so the cast gives back its routeId and stop.
            final BusLineListener handler = (BusLineListener) ((FlagTask2) loadTask).listener;
            if (handler != null) {
                state.routeId = ((WaitingTimeCallback) handler).routeId;
                state.stopId = ((WaitingTimeCallback) handler).stop;
                return state;
            }
        } else if (loadTask instanceof ListEntryBase) {
            if (((ListEntryBase) loadTask).listener instanceof WaitingTimeDirectionHandler) {
                state.routeId = ((WaitingTimeDirectionHandler) ((ListEntryBase) loadTask).listener).routeId;
                state.stopId = ((WaitingTimeDirectionHandler) ((ListEntryBase) loadTask).listener).stopId;
                return state;
            }
            // For a result handler, the state's direction field holds the handler's stopId, which
            // was built from the trimmed scheduled time. onCreate passes it back as that same
            // argument and sets showProgress when it is null.
            state.routeId = ((WaitingTimeResultHandler) ((ListEntryBase) loadTask).listener).routeId;
            state.direction = ((WaitingTimeResultHandler) ((ListEntryBase) loadTask).listener).stopId;
        }
        return state;
    }
}
