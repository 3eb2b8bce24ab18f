/*
 * Shows the stops of one bus line in one direction, lets the user switch between the line's
 * directions, refresh live bus positions, open a map of the route and request a timetable. The
 * intent's BusLineParams supply every direction's stop list, keyed by route id, and currentRouteId
 * picks which one the header, the stop list fragment and the map fragment show. loadRouteData
 * starts a background FlagTask, setLoading drives the progress bar and the refresh menu icon, and
 * updateRouteViews either patches the shown rows or rebuilds them. Running loaders and tasks are
 * handed to the next instance across configuration changes through a StateHolder, and onDestroy
 * detaches them and unregisters the broadcast receiver.
 */
package org.calrera.activities;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.he;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui2.BusRoutesFragment;
import app.ui2.BusRoutesFragmentCallbacks;
import app.ui2.BusRoutesMapFragment;
import app.ui2.HostCallback;

import app.ui3.BackPressedCallback;
import app.ui3.BaseActivity;
import app.ui3.BusRoutesActivityHolder;
import app.ui3.BusRoutesBackCallback;
import app.ui3.BusRoutesClickListener;
import app.ui3.BusRoutesObserver;
import app.ui3.BusRoutesRunnable;
import app.ui3.FlagTask;
import app.ui3.ParamTask;
import app.ui3.PopupLayoutListener;
import app.ui3.StateHolder;

import app.util.AppUtils;

import app.stops.StopListStore;

import app.stops.viewmodel.PinSessionViewModel;
import app.stops.viewmodel.PinViewModel;

import app.journey2.BroadcastIntents;
import app.journey2.BusLineQuery;
import app.journey2.TimetableRequest;
import app.journey2.WaitingTimePresenter;
import app.journey2.WaitingTimeRequest;

import alerts.LineDirectionAdapter;
import alerts.LineDirectionState;

import menu.MapSourceType;

import timing.TimeUtils;

import callback.ResultCallback;
import callbacks.ActivityCallback;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.appcompat.widget.TooltipCompat;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.models.BusLineParams;
import org.calrera.models.LineDirection;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.AlertDetails;
import org.calrera.utils.AdBannerManager;

/**
 * Activity which displays a list of stops for a bus route and allows the user to view journeys/map
 */
public class BusRoutesActivity extends BaseActivity implements BusRoutesFragmentCallbacks, HostCallback {

    /**
     * Key into busLineParams.routes for the direction being shown; loadRouteData changes it and it
     * is saved and restored with the instance state.
     */
    public String currentRouteId = "";
    /**
     * Waiting time presenter from the last stop request; it is retained across configuration
     * changes and re-pointed at the new activity in onCreate.
     */
    public WaitingTimePresenter routeLoader;

    /**
     * Stop to highlight or centre on; it comes from the intent's route details, saved state or the
     * last showMapFragment argument.
     */
    public StopID selectedStopId;
    /**
     * Mirrors the last setLoading value; onCreateOptionsMenu reads it to swap the refresh icon for
     * a loading view.
     */
    public boolean isLoading = false;

    /**
     * Registered for BROADCAST_TOKEN_ACTION in onCreate and unregistered in onDestroy, so it only
     * receives while the activity exists.
     */
    public final he routeUpdateReceiver = new he(10, this);

    /**
     * Last alert data received; updateRouteViews reapplies it after rebuilding the rows, because a
     * rebuild resets every row's expanded flag.
     */
    public AlertDetails alertDetails;
    public LinearProgressIndicator progressIndicator;
    /**
     * Only compared with MODE_NIGHT_YES: that value hides the map menu item and selects the dark
     * header palette.
     */
    public int themeMode = AppCompatDelegate.MODE_NIGHT_NO;
    /**
     * Becomes true once a route with at least two stops carrying coordinates has been shown, which
     * adds the map item to the action bar.
     */
    public boolean hasMappableStops;
    /**
     * While true, updateRouteViews always rebuilds the stop list rather than patching the existing
     * rows.
     */
    public boolean isFirstLoad = true;
    public BusLineParams busLineParams;
    public AdBannerManager refreshHelper;
    /**
     * Zero means no refresh has been recorded, and onResume then skips its delayed runnable;
     * refreshes are allowed only once now minus this value exceeds 10000.
     */
    public long lastRefreshTime = 0;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Carries the delayed progress hide and the onResume runnable; onDestroy drops everything
     * queued on it.
     */
    public final Handler handler = new Handler();
    /**
     * Pending hide of the progress bar, kept so a later setLoading(true) can cancel it.
     */
    private Runnable hideProgress;

    public BusRoutesActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads the launch parameters before anything else, because the restore fallback, the
        // fragment arguments and the pin observer all depend on them.
        super.onCreate(savedInstanceState);

        busLineParams = (BusLineParams) getIntent().getParcelableExtra("org.calrera.params");

        // On API 33 and later back handling goes through OnBackInvokedDispatcher instead,
        // registered when the map fragment is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));
        }

        //restore state if it exists, otherwise set to defaults
        if (savedInstanceState != null) {
            // The keys must match those written in onSaveInstanceState, including the spelling
            // "stopdId".
            currentRouteId = savedInstanceState.getString("currentRouteId");
            selectedStopId = savedInstanceState.getParcelable("stopdId");
            lastRefreshTime = savedInstanceState.getLong("lastRefreshTime");
        } else {
            // A fresh launch starts from the route chosen by the caller and that route's
            // preselected stop, if the route exists.
            lastRefreshTime = TimeUtils.now();
            currentRouteId = busLineParams.selectionID;
            if (busLineParams.routes.get(currentRouteId) != null) {
                RouteDetails rd = busLineParams.routes.get(currentRouteId);
                selectedStopId = rd.stopId;
            }
        }
        // When no route id survives, the first key of the routes map is used, or an empty string
        // when the map is empty; for example routes {"A", "B"} with a null id yields the first key
        // the map's iterator returns.
        if (currentRouteId == null || currentRouteId.isEmpty()) {
            currentRouteId = busLineParams.routes.isEmpty() ? "" : busLineParams.routes.keySet().iterator().next();
        }

        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_busroutes); //set layout file

        //attach actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so the options menu built in onCreateOptionsMenu
        // appears in it.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Its pause, resume and destroy calls are paired with onPause, onResume and onDestroy.
        refreshHelper = new AdBannerManager(this);

        //setup back navigation button
        toolbar.setNavigationOnClickListener(new BusRoutesClickListener(this, 2));

        FragmentManager fm = getSupportFragmentManager();

        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would stack a duplicate list.
        if (fm.findFragmentById(R.id.fragment_container) == null) { //add the route list fragment if it doesn't already exist
            String routeType = busLineParams.type;
            boolean hasWaitingTimes = busLineParams.hasWaitingTimes;
            Fragment busFrag = new BusRoutesFragment();
            Bundle fragArgs = new Bundle();
            fragArgs.putString("routeType", routeType);
            fragArgs.putBoolean("hasWaitingTimes", hasWaitingTimes);
            busFrag.setArguments(fragArgs);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, busFrag, "busroutefragment");
            ft.commit();
        }

        // The chip's listener handles switching direction; its behaviour lives in
        // BusRoutesClickListener with code 3.
        findViewById(R.id.switch_direction_button).setOnClickListener(new BusRoutesClickListener(this, 3));

        ((TextView)findViewById(R.id.last_refresh_time)).setVisibility(View.VISIBLE);

        // Fills the label with the current clock time at start-up.
        showLastRefreshTime();

        progressIndicator = findViewById(R.id.progress_indicator);

        // Listens for back stack changes such as leaving the map fragment.
        FragmentManager.OnBackStackChangedListener bbc = new BusRoutesActivityHolder(this);
        getSupportFragmentManager().addOnBackStackChangedListener(bbc);

        applyStatusBarScrim(this, true, true);

        ((ProbusApp) getApplication()).isInitialized = true;

        // The pin observer is attached only when the line code is non-empty.
        if (busLineParams != null && !TextUtils.isEmpty(busLineParams.busLine)
                && busLineParams.busLine != null) {
            // The ViewModel outlives configuration changes, so the PinViewModel is created only
            // the first time and reused afterwards.
            PinSessionViewModel pinViewModel = new ViewModelProvider(this)
                    .get(PinSessionViewModel.class);
            if (pinViewModel.pinViewModel == null) {
                pinViewModel.pinViewModel = new PinViewModel(ProbusApp.instance.getSalClient());
            }
            pinViewModel.pinViewModel.observe(this, new BusRoutesObserver(this, 1));
        }
        //register for route update broadcasts
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastIntents.BROADCAST_TOKEN_ACTION);

        // Registered with the activity as context and unregistered in onDestroy; a missing
        // unregister would leak the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(routeUpdateReceiver,
                intentFilter);

        ((ProbusApp) getApplication()).lifecycleRegistry.observe(this,
                new BusRoutesObserver(this , 0));


        //the following code is necessary to recover stuff that has been retained if the orientation changes
        StateHolder holder = (StateHolder) getLastCustomNonConfigurationInstance();
        // The holder is the object returned by onRetainCustomNonConfigurationInstance of the
        // previous instance, or null on a fresh start.
        if (holder != null) {
            if (holder.provider != null) {
                routeLoader = holder.provider;
                // The presenter still holds the old activity; it is given a weak reference to this
                // one so it can update the new views.
                routeLoader.activityRef = new WeakReference<>(this);
                routeLoader.showProgress(); //show busy screen
            }
            // A FlagTask gets a fresh callback to this activity and the progress bar; any other
            // task type instead shows its own dialog again.
            if (holder.helper != null) {
                holder.helper.setHost(this);
                loadTask = holder.helper;
                if (loadTask instanceof FlagTask) {
                    ((FlagTask) loadTask).listener = new ActivityCallback((Object) this);
                    setLoading(true);
                } else {
                    loadTask.showDialog();
                }
            }
        }
    }

    /**
     * Registers a back callback when the fragment found under the content view is the map fragment
     * and unregisters the activity's current callback otherwise, on API 33 and later only; earlier
     * versions rely on the dispatcher callback added in onCreate.
     */
    public static void registerBackCallback(BusRoutesActivity activity) {
        Fragment currentFrag = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (currentFrag instanceof BusRoutesMapFragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.backCallback = new BusRoutesBackCallback(activity);
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,activity.backCallback);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(activity.backCallback);
            }
        }
    }

    /**
     * Back callback registered while the map is shown on API 33 and later; kept so it can be
     * unregistered later.
     */
    public BusRoutesBackCallback backCallback = null;
    /**
     * Layout listener that draws the alert badge on the toolbar; applyAlerts keeps at most one of
     * them attached.
     */
    public PopupLayoutListener alertBadgeListener;

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first lets invalidateOptionsMenu rebuild the items from the current state
        // without duplicates.
        menu.clear();
        //add menu items
        menu.add(0, 0, 0, R.string.view_directions).
                setIcon(R.drawable.directions).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The map item exists only outside forced night mode and once hasMappableStops is set, so
        // it can appear after a later invalidateOptionsMenu.
        if (themeMode != AppCompatDelegate.MODE_NIGHT_YES && hasMappableStops)
            menu.add(0, 1, 0, R.string.show_map).
                    setIcon(R.drawable.browser).
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem item = menu.add(0, 2, 0, R.string.refresh).
                setIcon(R.drawable.navigation_refresh);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // While loading, the refresh item shows the loading layout as its action view; setting
        // null restores the plain icon.
        if (isLoading) {
            item.setActionView(R.layout.view_loading); //show loading icon
        } else {
            item.setActionView(null);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // A null token removes every queued runnable, so the delayed progress hide and the
        // onResume runnable cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        refreshHelper.destroyAd();
        // Any retained presenter is told to hide its progress display when the activity is
        // destroyed.
        if (routeLoader != null) { //stop the waiting time loader if still running
            routeLoader.hideProgress();
        }
        // The task's listener is cleared before the dialog is dismissed so a late result does not
        // call back into this activity.
        if (loadTask != null) {
            if (loadTask instanceof FlagTask) {
                ((FlagTask) loadTask).listener = null;
            }
            loadTask.dismissDialog();

            loadTask = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(routeUpdateReceiver);

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        refreshHelper.pauseAd();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ProbusApp application = (ProbusApp) getApplication();
        // A true CONFIG_STALE preference makes the application rerun its remote config setup on
        // every resume until something clears it.
        if (PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext())
                .getBoolean("CONFIG_STALE", false)) {
            application.setupRemoteConfig();
        }
        refreshHelper.resumeAd();
        // Resuming after more than 10000 since the last refresh posts runnable code 2 after 200
        // ms; for example lastRefreshTime 5000 and now 16000 gives 11000 and posts it.
        if (lastRefreshTime != 0) {
            if (TimeUtils.now() - lastRefreshTime > 10000) {
                Runnable rt = new BusRoutesRunnable(this, 2);
                handler.postDelayed(rt, 200);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int actionId = item.getItemId();
        // The item id is mapped through MapSourceType.lookup; ids without an entry become UNKNOWN,
        // and the resulting type is logged before acting.
        MapSourceType sourceType = MapSourceType.lookup.get(actionId);
        if (sourceType == null) sourceType = MapSourceType.UNKNOWN;
        AppUtils.logAnalyticsEvent("BUS_ROUTES_ACTIONBAR",sourceType.toString());
        // The branch is chosen by the enum ordinal rather than by the item id.
        switch (sourceType.ordinal()) {
            case 1: //show map
                showMapFragment(selectedStopId);
                return true;
            case 2: //action bar refresh
                // Refresh is throttled: nothing happens until more than 10000 has passed since
                // lastRefreshTime.
                if (TimeUtils.now() - lastRefreshTime > 10000) {
                    loadRouteData(currentRouteId);
                }
                return true;
            case 0: //show directions
                // The line code is read back from the header view that updateRouteViews fills.
                String bus = ((TextView)findViewById(R.id.busline_code)).getText().toString();
                // Only one background task is kept, so any running one is cancelled and its dialog
                // dismissed first.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask.dismissDialog();
                }
                ParamTask task = new ParamTask(0, true);
                task.setHost(this);
                loadTask = task;
                TimetableRequest ttReq = new TimetableRequest();
                ttReq.busLine = bus;
                ttReq.destination = currentRouteId;
                // The request carries the line code, the current route id as destination and every
                // route's details.
                ttReq.routeDetails = busLineParams.routes;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TimetableRequest[]{ttReq});
                return true;
            default:
                return false;
        }
    }

    /**
     * Either reuses a map fragment already in the container, updating its arguments and redrawing,
     * or creates one and pushes it on the back stack.
     */
    public final void showMapFragment(StopID show) {

        Bundle args = new Bundle();
        if (show != null) {
            show.toString();
            args.putParcelable("org.calrera.show", show);
            // The stop passed in becomes the remembered selection, so later redraws centre on it
            // too.
            selectedStopId = show;
        }
        args.putString("org.calrera.routeId", currentRouteId);
        // The params are updated before being put into the bundle so the map fragment receives the
        // current direction as its selection.
        busLineParams.selectionID = currentRouteId;
        args.putParcelable("org.calrera.busRouteParams", busLineParams);

        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (currentFrag instanceof BusRoutesMapFragment) { //a MapFragment already exists so reuse it
            // The existing arguments bundle is emptied and refilled rather than replaced, so the
            // fragment sees the new values through getArguments.
            Bundle oldArgs = currentFrag.getArguments();
            oldArgs.clear();
            oldArgs.putAll(args);
            // now check if we need to update the map within the fragment
            BusRoutesMapFragment mapFrag = (BusRoutesMapFragment) currentFrag;
            if (mapFrag.getArguments() != null) {
                // check if route id has changed
                String existingBusRouteId = mapFrag.routeId;
                mapFrag.readArguments();
                // A different route clears the cached paths and redraws the whole map, then
                // returns without touching markers.
                if (mapFrag.routeId.compareTo(existingBusRouteId) != 0) {
                    mapFrag.routePaths = null;
                    mapFrag.refreshMap();
                    return;
                } else {
                    //refresh the bus markers
                    ArrayList<Marker> markers = mapFrag.stopMarkers;
                    GoogleMap map = mapFrag.googleMap;
                    if (map != null) {
                        for (Marker marker : markers) {
                            marker.remove();
                        }
                        markers.clear();

                        for (int k = 0; k < mapFrag.lineDirections.size(); k++) {
                            if (mapFrag.lineDirections.get(k).isActive) {
                                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.busmarker);
                                if (icon != null) {
                                    // Anchor (0, 0) places the icon's top-left corner at the
                                    // stop's coordinates.
                                    MarkerOptions mo = new MarkerOptions()
                                            .position(new LatLng(mapFrag.lineDirections.get(k).latitude,
                                                    mapFrag.lineDirections.get(k).longitude))
                                            .icon(icon).anchor(0, 0);
                                    if (map != null) {
                                        Marker marker = map.addMarker(mo);
                                        markers.add(marker);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else { // existing fragment doesn't exist so create one

            // The Maps SDK is initialised with the latest renderer before the first map fragment
            // is created.
            MapsInitializer.initialize(ProbusApp.instance.getApplicationContext(),
                    MapsInitializer.Renderer.LATEST, new ResultCallback(25));

            Fragment mapF = new BusRoutesMapFragment();
            mapF.setArguments(args);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setReorderingAllowed(true);
            // Adding to the back stack lets back return to the stop list; reordering is allowed so
            // the transaction can be optimised.
            ft.replace(R.id.fragment_container, mapF).addToBackStack(null);
            // Allowing state loss lets this commit proceed even if the activity's state has
            // already been saved.
            ft.commitAllowingStateLoss();
            // On API 33 and later the back press is routed through a callback registered here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                backCallback = new BusRoutesBackCallback(this);
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,backCallback);
            }
        }
    }

    /**
     * Switches to a route and starts fetching its live data: the header and list are first redrawn
     * from the data already held, then a FlagTask queries the line in that direction.
     */
    public final void loadRouteData(final String routeId) {
        currentRouteId = routeId;
        updateRouteViews();
        showLastRefreshTime();
        // The old task's listener is cleared before cancelling so a result that still arrives
        // cannot update the activity.
        if (loadTask != null) {
            if (loadTask instanceof FlagTask) {
                ((FlagTask) loadTask).listener = null;
            }
            loadTask.cancel(true);
            loadTask.dismissDialog();
        }
        FlagTask task = new FlagTask(false);
        task.listener = new ActivityCallback((Object) this);
        task.setHost(this);
        loadTask = task;
        BusLineQuery blq = new BusLineQuery();
        blq.direction = currentRouteId;
        blq.lineId = busLineParams.busLine;
        // Loading is shown before the task starts so the menu shows the loading view at once.
        setLoading(true);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BusLineQuery[]{blq});
    }

    /**
     * Wraps one stop in a list, with the current line as priority, and replaces routeLoader so it
     * is the one handed over on a configuration change.
     */
    public final void requestStopTimes(StopID stopId, String stopName) {
        ArrayList<StopID> stopList = new ArrayList<>();
        stopList.add(stopId);
        WaitingTimeRequest request = new WaitingTimeRequest();
        request.priorityLine = busLineParams.busLine;
        request.stopIds = stopList;
        request.stopName = stopName;
        routeLoader = new WaitingTimePresenter(this);
        routeLoader.loadWaitingTimes(request); //bind waiting times to this activity and display
    }

    /**
     * Shows the device clock time, not lastRefreshTime; for example at 14:05:09 the label reads
     * the last_refresh string, a space, then "14:05:09".
     */
    public final void showLastRefreshTime() {
        TextView v = (TextView) findViewById(R.id.last_refresh_time);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.UK);
        v.setText(getString(R.string.last_refresh) + " " + sdf.format(date));
    }


    /**
     * The indicator applies its own show delay, so repeated calls keep only one delayed show.
     */
    public final void setLoading(boolean isLoading) {
        // Showing cancels any pending hide, so a quick true after a false keeps the bar visible;
        // hiding waits 500 ms via runnable code 3.
        if (isLoading) {
            handler.removeCallbacks(hideProgress);
            progressIndicator.show();
        } else {
            //hide the indicator after a short delay
            hideProgress = new BusRoutesRunnable(this, 3);
            handler.postDelayed(hideProgress, 500);
        }
        this.isLoading = isLoading;
        // Rebuilds the menu so the refresh item reflects the new loading state.
        invalidateOptionsMenu();
    }

    /**
     * Shows a toolbar alert icon with a badge when the current line has alerts and expands the
     * rows of stops with alerts; nothing happens unless the list fragment is shown and the line
     * code is set.
     */
    public final void applyAlerts(AlertDetails alerts) {

        if (busLineParams != null && busLineParams.busLine != null
                && getSupportFragmentManager().findFragmentById(
                R.id.fragment_container) instanceof BusRoutesFragment) {
            BusRoutesFragment routesFragment =
                    (BusRoutesFragment) getSupportFragmentManager().findFragmentById(
                            R.id.fragment_container);
            if (routesFragment != null) {
                if (alerts.routeAlerts.containsKey(busLineParams.busLine)) {
                    if (!alerts.routeAlerts.get(busLineParams.busLine).isEmpty()) {
                        // The badge count is the number of alerts listed for this line, for
                        // example three alerts give 3.
                        int n = alerts.routeAlerts.get(busLineParams.busLine).size();
                        Toolbar tb = findViewById(R.id.toolbar);
                        View alertImage = tb.findViewById(R.id.toolbar_alert);
                        alertImage.setVisibility(View.VISIBLE);
                        String tooltipText = getString(R.string.service_alert);
                        TooltipCompat.setTooltipText(alertImage, tooltipText);
                        // The new listener takes over the badge of the one it replaces, so the
                        // toolbar keeps a single badge.
                        PopupLayoutListener badgeListener = new PopupLayoutListener(this, n, alertImage);
                        if (alertBadgeListener != null) {
                            tb.removeOnLayoutChangeListener(alertBadgeListener);
                            badgeListener.badge = alertBadgeListener.badge;
                        }
                        alertBadgeListener = badgeListener;
                        tb.addOnLayoutChangeListener(badgeListener);
                        alertImage.setOnClickListener(new BusRoutesClickListener(this, 0));
                    }
                }

                // A row is expanded when its stop id is a key of stopAlerts, or failing that its
                // stop code; rows without a match keep their current flag.
                Set<String> stopIds = alerts.stopAlerts.keySet();
                if (routesFragment.adapter != null) {
                    LineDirectionAdapter adapter = routesFragment.adapter;

                    for (LineDirectionState lds : adapter.items) {
                        String lineDirStopId = lds.lineDirection.stopId.id;
                        String parentStopId = lds.lineDirection.stopId.code;
                        if (lineDirStopId != null && stopIds.contains(lineDirStopId)) {
                            lds.isExpanded = true;
                        } else if (parentStopId != null && stopIds.contains(parentStopId)) {
                            lds.isExpanded = true;
                        }
                    }
                    // One full refresh after the loop redraws all rows whose flags changed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same keys that onCreate reads back.
        outState.putString("currentRouteId", currentRouteId);
        outState.putParcelable("stopdId", selectedStopId);
        outState.putLong("lastRefreshTime", lastRefreshTime);
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // The running presenter and task are passed to the next instance so work in progress
        // survives rotation; onCreate reattaches them.
        StateHolder holder = new StateHolder();
        holder.provider = routeLoader;
        holder.helper = loadTask;
        return holder;
    }

    /**
     * Redraws the header for currentRouteId, then either refreshes the stop list or, when the map
     * is shown, redraws the map.
     */
    public final void updateRouteViews() {

        if (busLineParams == null) {
            // Missing params are reported to Crashlytics and the header update is skipped rather
            // than throwing.
            FirebaseCrashlytics.getInstance().recordException(new Exception("mBlp is null"));
        } else {
            RouteDetails rd = busLineParams.routes.get(currentRouteId);
            TextView alightingText = (TextView) findViewById(R.id.stop_alighting);
            TextView noOfStopsText = (TextView) findViewById(R.id.stops_count);
            ImageView alightingAlert = (ImageView) findViewById(R.id.alighting_alert);
            // The info icon next to the destination is shown only when the params name an agency.
            alightingAlert.setVisibility(busLineParams.agency != null
                    ? View.VISIBLE : View.GONE);
            alightingAlert.setOnClickListener(new BusRoutesClickListener(this, 1));
            if (rd != null) {
                final int numberOfStops = rd.lineDirections.size();
                // The stop count is the size of the route's stop list, for example 12 stops gives
                // "12 " followed by the stops_en_route string.
                noOfStopsText.setText(numberOfStops + " " +
                        getString(R.string.stops_en_route));

                if (!TextUtils.isEmpty(rd.destination)) {
                    // The destination is lower-cased with the UK locale before title-casing, so
                    // "CITY CENTRE" becomes title case rather than staying upper case.
                    alightingText.setText(AppUtils.toTitleCase(rd.destination.toLowerCase(Locale.UK)));
                }
            }
            //colours
            if (busLineParams.busLine != null) {
                TextView codeText = findViewById(R.id.busline_code);
                codeText.setText(busLineParams.busLine);
                Resources res = getResources();
                Drawable codeBg;
                // Line codes starting with N, in any case, get the bright blue background, for
                // example "n12" becomes "N12" and matches; all others get the plain blue one.
                if (busLineParams.busLine.toUpperCase().startsWith("N")) {
                    codeBg = ResourcesCompat.getDrawable(res, R.drawable.rounded_square_brightblue, null);
                } else {
                    codeBg = ResourcesCompat.getDrawable(res, R.drawable.rounded_square_blue, null);
                }
                codeText.setBackground(codeBg);
            }

            View headerPanel = findViewById(R.id.header_panel);
            TextView headerTitle = (TextView) findViewById(R.id.header_title);
            Chip switchDirection = findViewById(R.id.switch_direction_button);
            switchDirection.setCloseIcon(
                    ResourcesCompat.getDrawable(getResources(),
                            R.drawable.tomtom_error_info , getTheme())
            );
            // The direction switch is hidden when the line has at most one route, as there is
            // nothing to switch to.
            if (busLineParams.routes.size() <= 1) switchDirection.setVisibility(View.GONE);

            int nightModeFlags =
                    getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;
            // The system dark state is read from the configuration's night bits to detect a forced
            // dark mode on a light system.
            boolean isDarkTheme = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);

            int primaryBGColor;
            int secondaryBGColor;
            int tertiaryBGColor;
            int textColor;
            int infoViewTintColor;
            // Only forced night mode on a light system gets the dark palette; every other
            // combination uses the light one.
            if (themeMode == AppCompatDelegate.MODE_NIGHT_YES
                    && !isDarkTheme) { //forced dark mode while the system theme is light
                textColor = getColor(R.color.material_white);
                primaryBGColor = getColor(R.color.material_white);
                secondaryBGColor = getColor(R.color.material_bluegrey900);
                tertiaryBGColor = getColor(R.color.dark_divider);
                infoViewTintColor = getColor(R.color.dark_divider);
            } else { //any other mode
                textColor = getColor(R.color.bluegrey900);
                primaryBGColor = getColor(R.color.primary_text);
                secondaryBGColor = getColor(R.color.header_background);
                tertiaryBGColor = getColor(R.color.newblue);
                infoViewTintColor = getColor(R.color.newblue);
            }
            switchDirection.setChipBackgroundColor(ColorStateList.valueOf(secondaryBGColor));
            headerPanel.setBackgroundColor(secondaryBGColor);
            alightingText.setTextColor(textColor);
            headerTitle.setTextColor(primaryBGColor);
            noOfStopsText.setTextColor(tertiaryBGColor);
            switchDirection.setTextColor(tertiaryBGColor);
            switchDirection.setCloseIconTint(ColorStateList.valueOf(tertiaryBGColor));
            alightingAlert.setImageTintList(ColorStateList.valueOf(infoViewTintColor));

            Drawable[] dArray = switchDirection.getCompoundDrawables();
            for (Drawable d : dArray) {
                if (d != null) {
                    // SRC_IN recolours every non-null compound drawable of the chip with the
                    // tertiary colour while keeping its shape.
                    d.setColorFilter(new PorterDuffColorFilter(tertiaryBGColor,
                            PorterDuff.Mode.SRC_IN));
                }
            }
            switchDirection.invalidate();
        }

        Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFrag instanceof BusRoutesFragment) {
            BusRoutesFragment routesFragment =
                    (BusRoutesFragment) getSupportFragmentManager().findFragmentById(
                            R.id.fragment_container);
            if (busLineParams != null) {
                RouteDetails rd = busLineParams.routes.get(currentRouteId);
                if (rd != null) {
                    // On the first load the list is always rebuilt; later loads start by assuming
                    // the same route.
                    boolean sameRoute = !isFirstLoad;
                    if (!rd.lineDirections.isEmpty()) {
                        List<LineDirection> newLineDirs = rd.lineDirections; //stops for new route
                        if (!isFirstLoad) {
                            List<LineDirectionState> existingLineDirections =
                                    routesFragment.adapter.items; //existing stops
                            //same route if the last stops and the number of stops match
                            sameRoute = !(existingLineDirections.isEmpty() || newLineDirs.isEmpty()
                                    || !newLineDirs.get(newLineDirs.size() - 1).stopId.equals(
                                            existingLineDirections.get(existingLineDirections.size() - 1).lineDirection.stopId)
                                    || newLineDirs.size() != existingLineDirections.size());
                        }
                        // For the same route only each row's isActive flag is copied by index,
                        // keeping the rows' selection and expansion.
                        if (sameRoute && routesFragment.adapter.items.size() > 0) {
                            //same route: only refresh the bus flags of the shown stops
                            LineDirectionAdapter stopsAdapter = routesFragment.adapter;
                            List<LineDirectionState> directionList = stopsAdapter.items;
                            for (int j = 0; j < directionList.size(); j++) {
                                directionList.get(j).lineDirection.isActive = newLineDirs.get(j).isActive;
                            }
                            stopsAdapter.notifyDataSetChanged();
                        } else {
                            RecyclerView rv = routesFragment.getView().findViewById(R.id.list_view);
                            LineDirectionAdapter stopsAdapter = routesFragment.adapter;
                            StopID selectedStopId = rd.stopId;
                            List<LineDirectionState> directionList = stopsAdapter.items;
                            // Otherwise the rows are rebuilt from scratch, since the route has
                            // changed.
                            directionList.clear(); //remove old stops (basically a route change)
                            ProbusApp app = ProbusApp.instance;

                            StopListStore cs = app.cacheStore;
                            for (int j = 0; j < newLineDirs.size(); j++) {
                                LineDirectionState lds = new LineDirectionState();
                                lds.isFavorite = false;
                                lds.isSelected = false;
                                lds.isExpanded = false;

                                lds.lineDirection = newLineDirs.get(j);
                                // A failure while checking selection or the cached stops leaves
                                // that row's default flags instead of stopping the rebuild.
                                try {
                                    if (selectedStopId != null)
                                        lds.isSelected = newLineDirs.get(j).stopId.equals(selectedStopId);
                                    lds.isFavorite = cs.getStopOrNull(newLineDirs.get(j).stopId) != null;
                                } catch (Exception e) {
                                    // keep the default flags for this stop
                                }
                                directionList.add(lds);
                            }
                            // The empty text is hidden when the new route has no stops.
                            stopsAdapter.hideEmptyText = !(newLineDirs.size() > 0);
                            stopsAdapter.notifyDataSetChanged();

                            // determine if there is a stop id , highlighted
                            boolean stopFound = false;
                            int stopPosition = 0;
                            if (!newLineDirs.isEmpty() && rd.stopId != null) { //if there was a stop passed in

                                for (int i = 0; i < newLineDirs.size(); i++) {
                                    if (newLineDirs.get(i).stopId.equals(rd.stopId)) {
                                        stopFound = true;
                                        stopPosition = i;
                                        break;
                                    }
                                }
                                if (stopFound) { //selected stop exists in new route
                                    // Scrolling two rows past the selected stop shows some stops
                                    // after it; for example with 20 rows and the stop at 18 the
                                    // target 20 is out of range, so it scrolls to 18.
                                    int target = stopPosition + 2;
                                    rv.smoothScrollToPosition(target < routesFragment.adapter.items.size() ? target : stopPosition);
                                }
                            } else {
                                // Without a stop to highlight the list starts at the top; a given
                                // stop that is not in the route leaves the scroll position as it
                                // is.
                                rv.scrollToPosition(0);
                            }
                        }
                    }
                    // Reapplied after every redraw because a rebuild resets expanded flags and may
                    // drop the badge state.
                    if (this.alertDetails != null) {
                        this.applyAlerts(this.alertDetails);
                    }
                    int count = 0;
                    // Counts stops with both coordinates above -1 and stops at the second, which
                    // enables the map; it never resets the flag to false.
                    for (int i = 0; i < rd.lineDirections.size(); i++) {
                        if (rd.lineDirections.get(i).latitude > -1 && rd.lineDirections.get(i).longitude > -1) {
                            count++;
                            if (count > 1) {
                                hasMappableStops = true; //enable map icon in actionbar
                                break;
                            }
                        }
                    }
                }
                isFirstLoad = false;
            }


        } else {
            // When the container holds the map fragment instead of the list, the map is redrawn
            // for the same route and stop.
            this.showMapFragment(selectedStopId);
        }
    }
}
