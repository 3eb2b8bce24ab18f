/*
 * Runs the app's main screen: a three-page ViewPager whose page 0 holds the journey planner
 * inputs, page 1 the favourites list and page 2 the nearby-stops list, together with a navigation
 * drawer, a toolbar search mode and billing and consent dialogs. onCreate rebuilds state from the
 * saved Bundle and from the RouteSearchState that onRetainCustomNonConfigurationInstance handed
 * over, wires view models, receivers and listeners, and starts a DatabaseLoadTask only when no
 * task was carried over. Background work runs as AsyncTask subclasses that get this activity
 * through setHost and are kept in loadTask, nearbyLocationTask or locationDialog, so onDestroy can
 * detach or cancel them and the next instance can adopt them. viewMode (1 normal, 2 search) and
 * the pager's current page together decide the title, options menu, fab and drawer state, so
 * setMode ends by rebuilding the menu and the fab. The static helpers take the activity as an
 * argument and act on its public fields.
 */
package org.calrera.activities;

import actionbar.ActionBarHelper;

import alerts.AlertCursorAdapter;
import alerts.MapListAdapter;
import alerts.StopListAdapter;
import alerts.StopListAdapter2;
import alerts.StopListAdapter3;

import anim.HideViewListener;

import appui.BackPressCallback;
import dialogparams.DialogFieldHolder;
import appui.DrawerToggle;


import app.billing.BillingManager;
import app.billing.DeferredAction;
import app.billing.MultiTaskHandler;
import app.billing.ProductLoader;
import app.billing.SubscriptionDialogFragment;
import app.billing.SubscriptionListener;
import app.billing.SubscriptionViewModel;

import loaders.StatusLoader;

import callbacks.ResultCallback;

import clicks.TitleClickListener;


import coroutines.CoroutineLauncher;

import app.journey2.BroadcastIntents;
import app.journey2.BusLineQuery;
import app.journey2.JourneyListener;
import app.journey2.FetchTask;
import app.journey2.LocationUpdateListener;
import app.journey2.SettingsStore;
import app.journey2.WaitingTimePresenter;
import app.journey2.StopQuery;
import app.journey2.StopRepository;
import app.journey2.WaitingTimeRequest;

import alertdialog.AlertDialogFactory;

import app.dialogs.ChoiceListener;
import app.dialogs.ConfirmDialogFragment;
import app.dialogs.DialogActionListener;
import app.dialogs.DismissListener;

import factories.NearbyAdapterFactory;

import settings.FilterSettings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.util.AppUtils;

import id.AddressType;
import id.RouteDirections;
import id.SearchResultType;

import journey.SortState;

import app.util.DistanceFormatter;

import app.motion.TaskRunnable;

import playservices.AvailabilityChecker;
import playservices.ErrorResolver;
import playservices.ServiceVersions;

import prefs.PrefsNames;

import prompts.DebugSettings;
import prompts.DebugSettingsBuilder;
import app.stops.Dispatcher;


import recycler.ConsentFailureListener;
import consent.ConsentManager;
import recycler.ListScrollListener;

import requests.ConsentRequestBuilder;

import app.ui2.ButtonClickListener;
import app.ui2.MapTypeDialogFragment;
import sheets.PurchaseHandler;

import tasks.LocationApiKeys;
import tasks.LocationTask;

import timing.TimeUtils;

import ui.ArrivalsCallback;
import app.ui3.BaseActivity;
import app.ui3.BusLineCallback;
import app.ui3.ContextMenuAction;
import app.ui3.DatabaseLoadTask;
import app.ui3.DirectionsCallback;
import app.ui3.DismissSelectionListener;
import app.ui3.EditorActionHandler;
import app.ui3.FabVisibilityAction;
import app.ui3.MainActivityCallback;
import app.ui3.MainActivityClickListener;
import app.ui3.MainActivityHolder;
import app.ui3.MainActivityRunnable;
import app.ui3.MainPagerListener;
import app.ui3.MainSuggestionItemListener;
import app.ui3.MapMenuAction;
import app.ui3.NearbySearchTask;
import app.ui3.PlayServicesErrorClickListener;
import app.ui3.QuickMenuItem;
import app.ui3.ParamTask;
import app.journey2.TimetableRequest;
import app.ui3.RouteSearchState;
import app.ui3.SearchAnimationListener;
import app.ui3.SearchDialogShowListener;
import app.ui3.StatefulPagerAdapter;
import app.ui3.SwitchableResult;

import updates.ProviderHolder;

import app.stops.viewmodel.StatusViewModel;
import app.stops.viewmodel.StopListViewModel;

import widgets.ClearButtonWatcher;

import view.flow.WindowInsetsHelperApi30;
import view.flow.WindowInsetsHelperApi35;
import view.flow.WindowInsetsHelperBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.he;
import com.google.android.gms.internal.consent_sdk.z2_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.SerializedName;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.calrera.EmptyRecyclerView;
import org.calrera.JourneyOptions;
import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.retrieval.DataRetriever$Direction;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.utils.DialogAsyncTask;

public class MainActivity extends BaseActivity implements SearchView.OnSuggestionListener, PurchaseHandler,
        ChoiceListener, SubscriptionListener {

    /**
     * One handler shared by every instance; the no-argument constructor binds it to the looper of
     * the thread that loads the class, and the delayed posts in scheduleRefresh, onResume and
     * updateFavouriteHint all go through it, so a posted runnable keeps its activity reachable
     * until it runs.
     */
    public static final Handler mainHandler = new Handler();

    public StopListViewModel favouritesViewModel;
    public StatusViewModel nearbyViewModel;
    public Drawable iconDrawable;
    public TextView fromView;
    public TextView toView;
    public BadgeDrawable journeyBadge;
    public ConsentManager subscriptionHelper;
    public SubscriptionViewModel billingViewModel;
    public BackPressCallback backCallback;
    public StopListAdapter2 favouritesAdapter;
    public MapListAdapter recentAdapter;
    public NearbySearchTask nearbyLocationTask;
    /**
     * Holds the journey time choice: mode 1 is saved as arriveBy, mode 2 changes the date label
     * prefix in updateDateLabel, and a null date makes that label show a fixed string instead of a
     * time.
     */
    public SortState journeyTimeInfo;
    public StopListAdapter3 suggestionAdapter;
    /**
     * Registered twice in onCreate, with LocalBroadcastManager for BROADCAST_TOKEN_ACTION and with
     * the system for location mode changes, and unregistered from both in onDestroy.
     */
    public final he changeReceiver = new he(12, this);
    public final NearbyAdapterFactory nearbyAdapterFactory;
    public final MainActivityHolder activityHolder;
    /**
     * Starts false; showSubscriptionsDialog runs only when this and the subscriptions_enabled
     * remote config value are both true.
     */
    public boolean subscriptionsFlag;
    /**
     * A sort value from 1 to 4; onCreate maps the stored position 0..3 onto it, and
     * setFavouriteSort stores back the position of the case that FilterSettings.ordinalOf selects,
     * so the preference round-trips between launches.
     */
    public int favouriteSort;
    public StopListAdapter nearbyAdapter;
    public SearchResultType nearbyType;
    public HashMap stopCache;
    public presenter.ActivityPresenter locationDialog;
    public MainPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Filled from the jplanner_state entry when onCreate restores a saved Bundle;
     * onSaveInstanceState always writes a fresh JourneyPlannerState rather than this field.
     */
    public JourneyPlannerState journeyState;
    public DrawerLayout drawerLayout;
    public AutoCompleteTextView searchField;
    /**
     * 1 is the normal paged view and 2 is search mode; setMode throws for any other value, and
     * onSaveInstanceState stores it as the search_mode boolean.
     */
    public int viewMode;
    /**
     * Carried across recreation in RouteSearchState.expanded and passed to setFavouriteMenuVisible
     * when search mode closes; onResume clears it once a location is known and updates are not
     * running.
     */
    public boolean shouldReload;
    public NavigationView navigationView;
    public Toolbar toolbar;
    public TextView titleView;
    public View titleContainer;
    public DrawerToggle drawerToggle;
    public boolean favouriteMenuVisible;
    /**
     * Stays -1 until onCreate reads the theme's toolbarNearbyBackground attribute, with 0 when the
     * theme lacks it; updateTitleForPage uses it as the title background on page 2 only.
     */
    public int toolbarBackgroundRes;
    /**
     * Time in ms of the location used for the last nearby query, -1 before any; refreshNearby
     * throttles against it and the saved Bundle carries it across recreation.
     */
    public long lastNearbyTime;
    public AlertCursorAdapter searchSuggestions;
    public FloatingActionButton fab;
    /**
     * Set by showCustomNearbyHint when the user picks a location; while true refreshNearby returns
     * at once, so new device locations don't replace the chosen results.
     */
    public boolean customNearbySearch;
    public String customNearbyAddress;
    public ItemTouchHelper favouriteDecorator;
    public alerts.JourneyAdapter journeyAdapter;
    public EmptyRecyclerView recyclerView;
    /**
     * Stamped on every permission request and every permission result; onRequestPermissionsResult
     * measures the gap to spot denials that came back instantly.
     */
    public long lastPermissionTime;
    /**
     * Set in onCreate when the rate prompt is due; it makes handleBackPressed offer the prompt and
     * keeps unregisterBackCallback from removing the API 33+ back callback.
     */
    public boolean appRaterShown;
    public final MainPagerListener pageListener;

    /**
     * Sets defaults before onCreate runs; onCreate then overwrites favouriteSort from preferences
     * and may overwrite the nearby and search fields from a saved Bundle. The nearby adapter
     * factory gets its own empty cache map here.
     */
    public MainActivity() {
        NearbyAdapterFactory factory = new NearbyAdapterFactory(0);
        factory.cache = new HashMap<>();
        nearbyAdapterFactory = factory;
        activityHolder = new MainActivityHolder(this);
        subscriptionsFlag = false;
        favouriteSort = 1;
        nearbyAdapter = null;
        nearbyType = SearchResultType.BUS_STOP;
        stopCache = new HashMap<>();
        locationDialog = null;
        pagerAdapter = null;
        viewPager = null;
        journeyState = null;
        drawerLayout = null;
        searchField = null;
        viewMode = 1;
        shouldReload = false;
        navigationView = null;
        toolbar = null;
        titleView = null;
        titleContainer = null;
        drawerToggle = null;
        favouriteMenuVisible = false;
        toolbarBackgroundRes = -1;
        lastNearbyTime = -1L;
        searchSuggestions = null;
        fab = null;
        customNearbySearch = false;
        customNearbyAddress = null;
        favouriteDecorator = null;
        recyclerView = null;
        lastPermissionTime = TimeUtils.now();
        appRaterShown = false;
        pageListener = new MainPagerListener(this);
    }

    /**
     * Adds the journey planner's typed from and to texts to a JSON array in the default
     * preferences under journey_planner_points_cache, skipping texts already present ignoring case
     * and keeping at most 50 entries. Only inputs whose Result tag has type 4 count; any other
     * type turns the text into an empty string, which is never stored. Both inputs must carry a
     * Result tag, since its type is read directly.
     */
    public static void saveJourneyPoints(MainActivity activity) {
        String from = activity.fromView.getText().toString().trim();
        JourneyAddressActivity.Result fromResult = (JourneyAddressActivity.Result) activity.fromView.getTag(2131361934);
        if (fromResult.type != 4) {
            from = "";
        }
        String to = activity.toView.getText().toString().trim();
        JourneyAddressActivity.Result toResult = (JourneyAddressActivity.Result) activity.toView.getTag(2131361934);
        if (toResult.type != 4) {
            to = "";
        }
        if (from.isEmpty() && to.isEmpty()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String jsonString = prefs.getString("journey_planner_points_cache", "[]");
        JSONArray arr;
        try {
            // A stored string that isn't a JSON array throws here, and the catch leaves the
            // preference unchanged and adds nothing.
            arr = new JSONArray(jsonString);
            boolean fromExists = false;
            boolean toExists = false;
            for (int i = 0; i < arr.length(); i++) {
                String item = arr.getString(i);
                if (from.length() > 0 && !fromExists) {
                    if (item.compareToIgnoreCase(from) == 0) {
                        fromExists = true;
                    }
                }
                if (to.length() > 0 && !toExists) {
                    if (item.compareToIgnoreCase(to) == 0) {
                        toExists = true;
                    }
                }
            }
            // Counts the slots needed before trimming, so an entry already present reserves none.
            // Example: 49 cached entries and two new texts give 49 + 2 = 51 >= 50, so startFrom is
            // 1, the oldest entry is dropped, 48 remain, and the two appends bring the array back
            // to 50.
            int addItems = (fromExists ? 0 : 1) + (toExists ? 0 : 1);
            if (addItems > 0) {
                // Keep at most 50 cached points, dropping the oldest ones
                if (arr.length() + addItems >= 50) {
                    int startFrom = 0;
                    startFrom += (arr.length() + addItems) - 50;
                    JSONArray reduced = new JSONArray();
                    for (int i = startFrom; i < arr.length(); i++) {
                        reduced.put(arr.get(i));
                    }
                    arr = reduced;
                }
                if (!fromExists && from.length() > 0) {
                    arr.put(from);
                }
                // The to text is skipped when it equals the from text exactly, so one text typed
                // in both inputs is stored once; a case-only difference still adds a second entry.
                if (!toExists && to.length() > 0 && (to.compareTo(from) != 0)) {
                    arr.put(to);
                }
                if (!fromExists || !toExists) {
                    prefs.edit().putString("journey_planner_points_cache", arr.toString()).apply();
                }
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Runs the favourite context-menu action for code on a stop found in the cache store; a code
     * missing from ContextMenuAction.byValue falls back to UNKNOWN and is logged like the others.
     * The action's ordinal picks the branch: 0 opens a rename dialog, 1 a coordinates dialog, 2 a
     * confirmation whose positive button gets a DialogActionListener holding the stop, and 3
     * starts SetTagActivity; other ordinals only log.
     */
    public static void showFavouriteMenu(MainActivity activity, int code, StopID stopID) {
        // Returns before logging when the stop id is no longer in the cache store.
        StopListManager$StopItem stop = ProbusApp.instance.cacheStore.getStopOrNull(stopID);
        if (stop == null) {
            return;
        }
        ContextMenuAction action = (ContextMenuAction) ContextMenuAction.byValue.get(code);
        if (action == null) {
            action = ContextMenuAction.UNKNOWN;
        }
        AppUtils.logEvent("FAVOURITE_ITEM_CTX", action.toString());
        int ordinal = action.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // The pattern prints up to seven decimals and drops trailing zeros, so 40.41680000
                // prints as 40.4168; the separator follows the default locale.
                NumberFormat f = new DecimalFormat("##.#######");
                // The repository is opened and closed around this one lookup; the stop item's own
                // coordinates are used only when the lookup returns null.
                StopRepository io = ProbusApp.instance.createDependencies();
                AbstractStopInfoRetriever$StopInfo result = io.getStopInfo(stop.stopId);
                io.close();
                double lat = stop.latitude;
                double lng = stop.longitude;
                String msg;
                if (result != null) {
                    lat = result.latitude;
                    lng = result.longitude;
                    msg = new StringBuilder(activity.getString(2132017774) + ": " + f.format(lat)).append("\n")
                            .append(activity.getString(2132017775)).append(": ").append(f.format(lng))
                            .toString();
                } else if (lat == 0.0 && lng == 0.0) {
                    // A 0.0/0.0 pair in the stop item is treated as unknown, and both coordinate
                    // lines show the same placeholder string instead of zeros.
                    msg = new StringBuilder(activity.getString(2132017774) + ": " + activity.getString(2132017431)).append("\n")
                            .append(activity.getString(2132017775)).append(": ")
                            .append(activity.getString(2132017431)).toString();
                } else {
                    msg = new StringBuilder(activity.getString(2132017774) + ": " + f.format(lat)).append("\n")
                            .append(activity.getString(2132017775)).append(": ").append(f.format(lng))
                            .toString();
                }
                // The device's last location, when the settings store has one, is appended under
                // its own labels; the distance line is added only when the stop's latitude is
                // non-zero.
                Location loc = (Location) ProbusApp.instance.settingsStore.lastLocation;
                if (loc != null) {
                    msg = new StringBuilder(msg).append("\n\n").append(activity.getString(2132017415)).append(": ")
                            .append(f.format(loc.getLatitude())).append("\n")
                            .append(activity.getString(2132017434)).append(": ")
                            .append(f.format(loc.getLongitude())).toString();
                    if (lat != 0.0) {
                        StringBuilder builder = new StringBuilder(msg).append("\n\n").append(activity.getString(2132017315))
                                .append(": ");
                        Context context = activity.getApplicationContext();
                        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                        // A distance preference of "1" selects unit 2 and anything else unit 1,
                        // the same mapping onResume applies to the nearby adapter.
                        msg = builder.append(AppUtils.formatDistance(
                                Intrinsics.areEqual(prefs.getString("distance", "0"), "1") ? 2 : 1,
                                ProbusApp.instance.settingsStore.distanceTo(lat, lng), false)).toString();
                    }
                }
                // An empty stop code adds no suffix; code 1234 on a stop named Plaza gives the
                // title "PLAZA (ID 1234)".
                String subtitle = stop.stopId.code.isEmpty() ? ""
                        : " (ID " + stop.stopId.code + ")";
                String title = stop.name.toUpperCase() + subtitle;
                AlertDialogFactory dialog = new AlertDialogFactory(activity, 2132083465);
                DialogFieldHolder params = (DialogFieldHolder) dialog.params;
                params.message = msg;
                params.title = title;
                params.cancelable = true;
                dialog.setPositiveButton(activity.getString(2132017613), new DismissListener(2));
                dialog.create().show();
                return;
            }
            if (ordinal == 2) {
                AlertDialogFactory dialog = new AlertDialogFactory(activity, 2132083465);
                dialog.setTitle(2132017826);
                dialog.setMessage(2132017653);
                dialog.setPositiveButton(activity.getString(2132017613), new DialogActionListener(3, activity, stop));
                dialog.setNegativeButton(activity.getString(2132017254), new DismissListener(2));
                dialog.create().show();
                return;
            }
            if (ordinal == 3) {
                Intent intent = new Intent(activity, SetTagActivity.class);
                // Any exception from building the intent or starting SetTagActivity is swallowed,
                // so the action then has no visible effect.
                try {
                    intent.putExtra("stopID", stop.stopId);
                    activity.startActivity(intent);
                    return;
                } catch (Exception ex) {
                    return;
                }
            }
        } else {
            AlertDialogFactory dialog = new AlertDialogFactory(activity, 2132083465);
            dialog.setTitle(2132017320);
            // The rename field is pre-filled with the current custom name and capped at a length
            // read from an integer resource; ButtonClickListener receives the input view and the
            // stop, with code 1.
            int maxLength = activity.getResources().getInteger(2131427382);
            View dialogView = activity.getLayoutInflater().inflate(2131558490, null);
            TextView input = (TextInputEditText) dialogView.findViewById(2131362242);
            input.setText(stop.customName);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            ((DialogFieldHolder) dialog.params).view = dialogView;
            dialog.setPositiveButton(activity.getString(2132017613), new ButtonClickListener(activity, input, stop, 1));
            dialog.setNegativeButton(activity.getString(2132017254), new DismissListener(2));
            dialog.create().show();
        }
    }

    /**
     * Handles a nearby-list context action for a stop: ordinal 0 adds it to favourites unless it
     * is already cached, in which case a toast is shown, 2 opens the nearby map on it, and 3 opens
     * Street View. A null stop id returns before anything is logged.
     */
    public static void showNearbyMenu(MainActivity activity, MapMenuAction handlerCode, StopID stopID) {
        if (stopID == null) {
            return;
        }
        AppUtils.logEvent("NEARBY_CTX_MENU", handlerCode.toString());
        int ordinal = handlerCode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                new ArrayList<>();
                throw null;
            }
            if (ordinal == 2) {
                activity.openNearStopMap(stopID);
                return;
            }
            if (ordinal == 3) {
                try {
                    StopRepository io = ProbusApp.instance.createDependencies();
                    AbstractStopInfoRetriever$StopInfo result = io.getStopInfo(stopID);
                    io.close();
                    // -1.0 marks a missing coordinate in StopInfo, the same value checked when
                    // copying coordinates into a new favourite below; a failed lookup or launch is
                    // swallowed by the catch.
                    if (result != null && result.longitude != -1.0 && result.latitude != -1.0) {
                        Context context = activity.getApplicationContext();
                        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
                        // Without the premium preference the AppUtils Street View helper gets the
                        // raw coordinates; with it, openStreetView starts the in-app
                        // StreetViewActivity with a title.
                        if (!prefs.getBoolean("subscription_premium", false)) {
                            AppUtils.openStreetView(activity, result.latitude, result.longitude);
                            return;
                        }
                        activity.openStreetView(result);
                        return;
                    }
                } catch (Exception ex) {
                    // ignore
                }
            }
        } else if (ProbusApp.instance.cacheStore.getStopOrNull(stopID) == null) {
            // The stop details come from the nearby adapter's current results, so the stop must be
            // among them; a null name adds nothing and shows no toast.
            AbstractStopInfoRetriever$StopInfo result = activity.nearbyAdapter.findStopInfo(stopID);
            String name = result.name;
            String neighborhood = result.suburb;
            if (name != null) {
                StopListManager$StopItem stop = new StopListManager$StopItem();
                stop.stopId = stopID;
                stop.name = name;
                String district = result.locality;
                if (district != null) {
                    stop.locality = district;
                }
                stop.customName = ""; // different from null
                if (!TextUtils.isEmpty(neighborhood)) {
                    stop.suburb = neighborhood;
                }
                double lng = result.longitude;
                // Coordinates are copied only when both are valid, so a half-known position leaves
                // the new item's coordinate defaults in place.
                if (lng != -1.0) {
                    double lat = result.latitude;
                    if (lat != -1.0) {
                        stop.latitude = lat;
                        stop.longitude = lng;
                    }
                }
                activity.favouritesViewModel.addStop(stop);
                Toast.makeText(activity.getApplicationContext(), 2132017343, Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), 2132017767, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Switches the nearby page to another result type by building a fresh adapter from the factory
     * and moving the previous adapter's search result into it, so no new query is needed.
     * nearbyAdapter and nearbyType are assigned before nearbyStatusView, the RecyclerView swap,
     * updateNearbyBackground and updateFab, because each of them reads these fields.
     */
    public static void setNearbyType(MainActivity activity, SearchResultType type) {
        StopListAdapter adapter = activity.nearbyAdapterFactory.create(type, activity, activity.pageListener);
        AbstractStopInfoRetriever$NearbySearchResult result = activity.nearbyAdapter.searchResult;
        if (result != null) {
            adapter.searchResult = result;
            adapter.updateResults(result);
            adapter.setNearbyStops(result);
        }
        activity.nearbyAdapter = adapter;
        activity.nearbyType = type;
        activity.nearbyStatusView();
        ((RecyclerView) ((View) activity.pagerAdapter.views.get(2)).findViewById(2131361824))
                .setAdapter(activity.nearbyAdapter);
        activity.updateNearbyBackground();
        activity.invalidateOptionsMenu();
        activity.updateFab();
    }

    /**
     * Starts a nearby search at the settings store's last location unless a custom location is
     * active or permission is missing; without permission the spinner is hidden, and with
     * permission but no location nothing changes. force skips the throttle.
     */
    public static void refreshNearby(MainActivity activity, boolean force) {
        if (!activity.customNearbySearch) {
            if (AppUtils.hasLocationPermission(activity)) {
                if (ProbusApp.instance.settingsStore.hasLocation()) {
                    Location loc = (Location) ProbusApp.instance.settingsStore.lastLocation;
                    // Skip the query if the last one is less than a minute old
                    if (activity.lastNearbyTime != -1L && !force && loc.getTime() - activity.lastNearbyTime <= 60000L) {
                        activity.showNearbyProgress(false);
                        return;
                    }
                    // The location's own time is recorded, not the wall clock, so the throttle
                    // compares two readings. Example: the last query used a reading at 1,000,000
                    // ms; a reading at 1,050,000 is 50 s newer and is skipped without force, while
                    // one at 1,070,000 starts a query.
                    activity.lastNearbyTime = loc.getTime();
                    LatLng[] coords = {new LatLng(loc.getLatitude(), loc.getLongitude())};
                    // The task is kept in nearbyLocationTask so
                    // onRetainCustomNonConfigurationInstance can hand it over and onDestroy can
                    // clear its host.
                    NearbySearchTask task = new NearbySearchTask(1, false);
                    activity.nearbyLocationTask = task;
                    task.setHost(activity);
                    activity.nearbyLocationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, coords);
                    return;
                }
            } else {
                activity.showNearbyProgress(false);
            }
        }
    }

    /**
     * HOME and WORK map to fixed strings; any other type needs a non-null address text, which is
     * lower-cased and then passed through AppUtils.toTitleCase.
     */
    public static String journeyAddressLabel(Context context, DataRetriever$JourneyPlannerInput.Address address) {
        AddressType type = address.type;
        if (type == AddressType.HOME) {
            return context.getString(2132017391);
        }
        if (type == AddressType.WORK) {
            return context.getString(2132017835);
        }
        return AppUtils.toTitleCase(address.address.toLowerCase());
    }

    /**
     * Returns the first address line, or an empty string for a null address or an empty first
     * line; a failing regex step keeps the line as it was.
     */
    public static String formatAddress(Address address) {
        if (address != null) {
            String addressLine = address.getAddressLine(0);
            if (addressLine != null && addressLine.length() > 0) {
                // Reduce house number ranges like "12-14" to their first number
                Matcher matcher = Pattern.compile("((\\d+)-\\d+)").matcher(addressLine);
                try {
                    if (matcher.find() && matcher.groupCount() > 1) {
                        // Example: "Calle Mayor 12-14, Madrid" matches "12-14" with group 2 "12"
                        // and becomes "Calle Mayor 12, Madrid"; String.replace swaps every
                        // occurrence of that range text, not only the first.
                        addressLine = addressLine.replace(matcher.group(1), matcher.group(2));
                    }
                } catch (Exception ex) {
                    // ignore
                }
                return addressLine;
            }
        }
        return "";
    }

    /**
     * Maps a raw type through FilterSettings.ordinalOf: ordinal 0 gives MY_POS, 1, 2 and 5 give
     * COORDS, 3 gives TEXT, 4 gives STATION_ID, 10 gives GEO_ID, and every other ordinal gives
     * NOT_SET.
     */
    public static AddressType addressTypeFor(int type) {
        AddressType result = AddressType.NOT_SET;
        int ordinal = FilterSettings.ordinalOf(type);
        if (ordinal != 0) {
            if (ordinal != 1 && ordinal != 2) {
                if (ordinal == 3) {
                    return AddressType.TEXT;
                }
                if (ordinal == 4) {
                    return AddressType.STATION_ID;
                }
                if (ordinal != 5) {
                    if (ordinal != 10) {
                        return result;
                    }
                    return AddressType.GEO_ID;
                }
            }
            return AddressType.COORDS;
        }
        return AddressType.MY_POS;
    }

    /**
     * Sets the journey inputs' hints: a Result of type 1 gets the current-position hint when
     * permission and a location both exist, and any other type gets the input's own hint. Returns
     * early when a tag is missing or when the from input is type 1, so in that case the to input
     * keeps whatever hint it had.
     */
    public final void updateJourneyHints() {
        boolean hasLocation = AppUtils.hasLocationPermission(this);
        // The location is checked only after permission is confirmed, so no permission counts as
        // no location.
        if (hasLocation) {
            DistanceFormatter settings = ((ProbusApp) getApplication()).settingsStore;
            hasLocation = settings.hasLocation();
        }

        JourneyAddressActivity.Result fromTag = (JourneyAddressActivity.Result) fromView.getTag(2131361934);
        if (fromTag == null) {
            return;
        }
        if (fromTag.type == 1) {
            fromView.setHint(hasLocation ? 2132017672 : 2132017663);
            return;
        }
        fromView.setHint(2132017663);

        JourneyAddressActivity.Result toTag = (JourneyAddressActivity.Result) toView.getTag(2131361934);
        if (toTag == null) {
            return;
        }
        if (toTag.type == 1) {
            toView.setHint(hasLocation ? 2132017672 : 2132017662);
            return;
        }
        toView.setHint(2132017662);
    }

    /**
     * Recolours only while page 2 is showing; STATION results get one background colour and the
     * other nearby types another.
     */
    public final void updateNearbyBackground() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem != 2) {
            return;
        }
        View page = (View) pagerAdapter.views.get(currentItem);
        if (nearbyType == SearchResultType.STATION) {
            page.setBackgroundColor(getColor(2131099724));
            return;
        }
        page.setBackgroundColor(getColor(2131099696));
    }

    /**
     * Sets title text, end icon and background from the current page: pages 0 and 1 clear the icon
     * and make the container transparent, while page 2 shows iconDrawable, the themed background,
     * and a text chosen by nearbyType's ordinal.
     */
    public final void updateTitleForPage() {
        int item = viewPager.getCurrentItem();
        switch (item) {
            case 0:
                titleView.setText(2132017661);
                titleContainer.setBackgroundColor(0);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            case 1:
                titleView.setText(2132017345);
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                titleContainer.setBackgroundColor(0);
                break;
            case 2:
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
                switch (nearbyType.ordinal()) {
                    case 0:
                        titleView.setText(2132017574);
                        break;
                    case 1:
                        titleView.setText(2132017576);
                        break;
                    case 2:
                        titleView.setText(2132017577);
                        break;
                    default:
                        break;
                }
                titleContainer.setBackgroundResource(toolbarBackgroundRes);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a stop number; the positive button's DialogActionListener gets the input with code
     * 1, and SearchDialogShowListener receives the input and the built dialog, so the listener has
     * to be set before show.
     */
    public final void showStopNumberDialog() {
        AlertDialogFactory dialog = new AlertDialogFactory(this, 2132083465);
        dialog.setTitle(2132017401);
        dialog.setMessage(2132017185);
        View layout = getLayoutInflater().inflate(2131558490, null);
        TextInputEditText input = (TextInputEditText) layout.findViewById(2131362242);
        // DigitsKeyListener also works as an InputFilter, so typed or pasted text is cut to five
        // characters and loses any non-digit.
        InputFilter maxLengthFilter = new InputFilter.LengthFilter(5);
        input.setFilters(new InputFilter[]{
                maxLengthFilter,
                DigitsKeyListener.getInstance()
        });
        // Input type 3 is the platform's phone class, which brings up a numeric keypad.
        input.setInputType(3);
        input.setHint(2132017769);

        DialogFieldHolder params = (DialogFieldHolder) dialog.params;
        params.view = layout;
        dialog.setPositiveButton(getString(2132017613), new DialogActionListener(1, this, input));
        dialog.setNegativeButton(getString(2132017254), new DismissListener(2));

        AlertDialog d = dialog.create();

        d.setOnShowListener(new SearchDialogShowListener(this, input, d));

        d.show();
    }

    /**
     * Returns the fixed version string, with the premium label appended after a space when
     * isPremium is true.
     */
    public final String versionLabel(boolean isPremium) {
        return "v1.6.30".concat(isPremium ? " " + getString(2132017631) : "");
    }

    /**
     * Stamps the request time first, so onRequestPermissionsResult can measure how quickly the
     * answer came back for codes 11 and 13.
     */
    public final void requestLocationPermission(int requestCode) {
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        lastPermissionTime = TimeUtils.now();
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Hides the floating button outside normal mode and on page 0; on page 1 it needs a sort other
     * than 3 and at least one favourite, and on page 2 it needs BUS_STOP or STATION results with
     * items. When it qualifies but is already visible, it is hidden with a FabVisibilityAction
     * whose code, 0 or 1, follows the page.
     */
    public final void updateFab() {
        // Returns until onCreate has set up the pager, since the page decides everything below.
        if (viewPager == null) {
            return;
        }
        if (viewMode != 1) {
            fab.hide();
            return;
        }
        int pos = viewPager.getCurrentItem();
        switch (pos) {
            case 0:
                fab.hide();
                break;
            case 1:
                if (favouriteSort != 3) {
                    fab.setImageResource(2131230941);
                    if (favouritesAdapter.items.size() > 0) {
                        if (fab.isShown()) {
                            fab.hide(new FabVisibilityAction(0));
                        } else {
                            fab.show();
                        }
                    } else {
                        fab.hide();
                    }
                } else {
                    fab.hide();
                }
                break;
            case 2:
                fab.setImageResource(2131231085);
                if (nearbyType == SearchResultType.BUS_STOP || nearbyType == SearchResultType.STATION) {
                    if (nearbyAdapter.getItemCount() > 0) {
                        if (fab.isShown()) {
                            fab.hide(new FabVisibilityAction(1));
                        } else {
                            fab.show();
                        }
                    } else {
                        fab.hide();
                    }
                } else {
                    fab.hide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Storing the task in loadTask lets y() hand it to the next instance and lets onDestroy cancel
     * it when the screen is not being recreated.
     */
    public final void loadBusLine(RouteDirections directions, String line, String lineCode) {
        BusLineCallback callback = new BusLineCallback(this, lineCode);
        SwitchableResult task = new SwitchableResult(true);
        task.listener = callback;
        task.setHost(this);
        loadTask = task;
        // A single BusLineQuery is sent: lineId takes lineCode, direction takes the line argument,
        // and options takes the route's direction map.
        BusLineQuery[] requests = new BusLineQuery[1];
        BusLineQuery request = new BusLineQuery();
        request.lineId = lineCode;
        request.direction = line;
        request.options = directions.directions;
        requests[0] = request;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
    }

    /**
     * Back is handled in order: leave search mode, then close the drawer, then offer the rater.
     * Once the rater is set to "dontshowagain" back is not consumed here, so the screen finishes.
     */
    public final boolean handleBackPressed() {
        if (viewMode == 2) {
            // The back callback is dropped before leaving search, so later back presses take the
            // drawer and rater path instead.
            unregisterBackCallback();
            setMode(1, true);
            return true;
        } else if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView, true);
            return true;
        } else if (appRaterShown) {
            Dispatcher d = new Dispatcher(18, this);
            // The apprater preference is read on every press, because appRaterShown was only
            // computed once in onCreate.
            SharedPreferences prefs = getSharedPreferences("apprater", 0);
            if (prefs.getBoolean("dontshowagain", false)) {
                return false;
            }
            d.showRateDialog(true);
            return true;
        }
        return false;
    }

    /**
     * Applies a favourite sort to the shared list: each case picks the adapter, background colour
     * and whether the ItemTouchHelper is attached, and records the position to store. With save
     * true the position is written and the favourites adapter is reloaded from the cache store in
     * the new order; onCreate passes false to restore without writing or prompting.
     */
    public final void setFavouriteSort(int sort, boolean save) {
        favouriteSort = sort;
        int position = 0;
        int caseVal = FilterSettings.ordinalOf(sort);
        switch (caseVal) {
            case 0:
                recyclerView.setBackgroundColor(getColor(2131099696));
                recyclerView.setAdapter(favouritesAdapter);
                // Passing null detaches the touch helper, so its drag or swipe handling is off in
                // this order.
                favouriteDecorator.attachToRecyclerView(null);
                if (save) {
                    // Choosing this order with save set prompts for location permission, which
                    // showLocationPermissionDialog does only when it is missing.
                    showLocationPermissionDialog(0);
                }
                break;
            case 1:
                recyclerView.setBackgroundColor(getColor(2131099696));
                recyclerView.setAdapter(favouritesAdapter);
                favouriteDecorator.attachToRecyclerView(recyclerView);
                position = 1;
                break;
            case 2:
                recyclerView.setBackgroundColor(getColor(2131099724));
                // Groups are fetched from the cache store each time this case runs, so the recent
                // adapter shows the current groups.
                recentAdapter.source = ((ProbusApp) getApplication()).cacheStore.getGroups();
                recyclerView.setAdapter(recentAdapter);
                position = 2;
                break;
            case 3:
                recyclerView.setAdapter(favouritesAdapter);
                recyclerView.setBackgroundColor(getColor(2131099696));
                position = 3;
                break;
            default:
                break;
        }
        updateFavouriteHint();
        if (save) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefs.edit().putInt("favourite_sort", position).apply();
            favouritesAdapter.setStops(((ProbusApp) getApplication()).cacheStore.getStops(), favouriteSort);
        }
    }

    /**
     * Reads every stored query from the suggestion content provider and splits them into stops and
     * routes for the search list. "stop:" and "route:" entries are parsed from their prefix;
     * unprefixed five-digit texts become stops and short alphanumeric texts become routes, each
     * added only while that list holds fewer than 8 entries. Any failure, such as a null cursor,
     * leaves the adapter's previous data.
     */
    public final void loadSearchSuggestions() {
        try {
            Uri uri = Uri.parse("content://org.calrera.SuggestionProvider/search_suggest_query");
            Cursor cursor = getContentResolver().query(uri, null, null, new String[]{null}, null);
            int columnIndex = cursor.getColumnIndexOrThrow("suggest_text_1");
            // The count is taken before the loop so the array is sized exactly; on an empty cursor
            // moveToFirst leaves it after the last row and the loop never runs.
            cursor.moveToFirst();
            int capacity = cursor.getCount();
            String[] texts = new String[capacity];
            int i = 0;
            while (!cursor.isAfterLast()) {
                texts[i++] = cursor.getString(columnIndex);
                cursor.moveToNext();
            }
            cursor.close();
            ArrayList<String> routes = new ArrayList<>();
            ArrayList<StopID> stops = new ArrayList<>();
            if (capacity > 0) {
                for (String text : texts) {
                    if (text.startsWith("stop:")) {
                        // Example: "stop:(X,1234)" yields StopID("X", "1234"), while "stop:1234"
                        // yields a StopID with an empty first part and code 1234.
                        String[] elems = TextUtils.split(text, ":");
                        if (elems.length > 1) {
                            // A stop is either stored as "(prefix,code)" or as its plain code
                            if (elems[1].startsWith("(") && elems[1].endsWith(")")) {
                                StopID stopID = null;

                                String val = elems[1];
                                if (val.startsWith("(") && val.endsWith(")")) {
                                    val = val.substring(1, val.length() - 1);
                                    if (!val.isEmpty()) {
                                        String[] flat = TextUtils.split(val, ",");
                                        if (flat.length > 1) {
                                            stopID = new StopID(flat[0], flat[1]);
                                        }
                                    }
                                }
                                if (stopID != null) {
                                    stops.add(stopID);
                                }
                            } else {
                                stops.add(new StopID("", elems[1]));
                            }
                            continue;
                        }
                    }
                    if (text.startsWith("route:")) {
                        String[] elems = TextUtils.split(text, ":");
                        if (elems.length > 1) {
                            routes.add(elems[1]);
                            continue;
                        }
                    }
                    // "12345" matches the five-digit rule, while "27", "C1" or "N26" match the
                    // second pattern of optional digits then one to four word characters; since \w
                    // includes digits, all-digit texts of other lengths also land in routes.
                    Pattern p = Pattern.compile("^\\d{5}$");
                    Matcher m = p.matcher(text);
                    if (m.find()) {
                        if (stops.size() < 8) {
                            stops.add(new StopID("", text));
                        }
                    } else {
                        p = Pattern.compile("^\\d*\\w{1,4}$");
                        m = p.matcher(text);
                        if (m.find()) {
                            if (routes.size() < 8) {
                                routes.add(text);
                            }
                        }
                    }
                }
            }
            suggestionAdapter.setData(routes, stops);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * The posted MainActivityRunnable, code 2, runs 200 ms later on the shared static handler and
     * keeps this activity referenced until then.
     */
    public final void scheduleRefresh() {
        MainActivityRunnable task = new MainActivityRunnable(this, 2);
        mainHandler.postDelayed(task, 200L);
    }

    /**
     * Clears the check marks on drawer items 2, 3 and 4, then checks the one for the current page:
     * page 0 checks 4, page 1 checks 2, page 2 checks 3. Requires viewPager to be set whenever
     * navigationView is.
     */
    public final void updateDrawerMenu() {
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            menu.findItem(2).setChecked(false);
            navigationView.getMenu().findItem(3).setChecked(false);
            navigationView.getMenu().findItem(4).setChecked(false);

            Context context = getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
            boolean isPremium = prefs.getBoolean("subscription_premium", false);
            // Group 3 is hidden for premium users, the same rule onCreate applies, and the header
            // version label is rewritten with the current premium flag.
            navigationView.getMenu().setGroupVisible(3, !isPremium);
            TextView versionView = (TextView) navigationView.getHeaderView(0).findViewById(2131361960);
            versionView.setText(versionLabel(isPremium));

            int item = viewPager.getCurrentItem();
            switch (item) {
                case 0:
                    navigationView.getMenu().findItem(4).setChecked(true);
                    break;
                case 1:
                    navigationView.getMenu().findItem(2).setChecked(true);
                    break;
                case 2:
                    navigationView.getMenu().findItem(3).setChecked(true);
                    break;
                default:
                    break;
            }
            navigationView.invalidate();
        }
    }

    /**
     * Builds one TimetableRequest for a line and destination, turning each direction of the route
     * into a RouteDetails stored under the same key; destination and headSign both take the
     * direction's name. The ParamTask goes into loadTask like the other loaders, so it is handed
     * over on recreation and cancelled on a real finish.
     */
    public final void loadRouteDetails(RouteDirections directions, String line, String direction) {
        ParamTask task = new ParamTask(0, true);
        task.setHost(this);
        loadTask = task;
        HashMap map = new HashMap<>();
        TimetableRequest query = new TimetableRequest();
        query.busLine = line;
        query.destination = direction;
        query.routeDetails = map;
        for (Map.Entry entry : (Set<Map.Entry>) (Set) directions.directions.entrySet()) {
            RouteDetails details = new RouteDetails();
            details.destination = ((DataRetriever$Direction) entry.getValue()).name;
            details.headSign = ((DataRetriever$Direction) entry.getValue()).name;
            details.stopId = ((DataRetriever$Direction) entry.getValue()).stop;
            details.routeId = line;
            details.isActive = ((DataRetriever$Direction) entry.getValue()).active;
            map.put((String) entry.getKey(), details);
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TimetableRequest[]{query});
    }

    public final void updateJourneyBadge() {
        if (journeyBadge == null) {
            return;
        }
        SettingsStore prefs = new SettingsStore(getApplicationContext());
        // The badge number is the count countChangedOptions returns for the stored journey
        // options; zero hides the badge. Called again from onActivityResult for request code 2.
        int changedOptions = ((JourneyOptions) prefs.getJourneyOptions()).countChangedOptions(prefs);
        BadgeDrawable badge = journeyBadge;
        if (changedOptions > 0) {
            badge.setVisible(true);
            journeyBadge.setNumber(changedOptions);
            return;
        }
        badge.setVisible(false);
    }

    /**
     * Both inputs use MainActivityClickListener with their own code, 11 for from and 12 for to.
     */
    public final void setJourneyClickListeners() {
        fromView.setOnClickListener(new MainActivityClickListener(this, 11));
        toView.setOnClickListener(new MainActivityClickListener(this, 12));
    }

    /**
     * Passes this activity to the billing view model, which needs it to launch the purchase flow.
     */
    @Override
    public final void purchase(String sku, boolean isConsumable) {
        billingViewModel.launchPurchase(this, sku, isConsumable);
    }

    /**
     * onCreateOptionsMenu reads this flag on the rebuild that invalidateOptionsMenu triggers,
     * keeping or removing the favourite action item.
     */
    public final void setFavouriteMenuVisible(boolean visible) {
        favouriteMenuVisible = visible;
        invalidateOptionsMenu();
    }

    /**
     * Opens the consent privacy options form; does nothing until showSubscriptionDialog has
     * created the ConsentManager.
     */
    @Override
    public final void onClose() {
        ConsentManager helper = subscriptionHelper;
        if (helper == null) {
            return;
        }
        helper.showPrivacyOptionsForm(this, new MainActivityCallback(this, 11));
    }

    /**
     * Switches page 2 between the status text and the spinner; nearbyStatusView also recomputes
     * the text and button before its visibility is set.
     */
    public final void showNearbyProgress(boolean show) {
        nearbyStatusView().setVisibility(show ? View.GONE : View.VISIBLE);
        View v = (View) pagerAdapter.views.get(2);
        ProgressBar spinner = (ProgressBar) v.findViewById(2131362132);
        spinner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes the page-2 status message and its action button, then returns the status view for
     * the caller to show or hide. Without permission the button asks for it through
     * MainActivityClickListener code 13; with a recoverable Play services problem it gets a
     * PlayServicesErrorClickListener; otherwise the text depends on tracking, custom search and,
     * when a location exists, nearbyType.
     */
    public final TextView nearbyStatusView() {
        View v = (View) pagerAdapter.views.get(2);
        Button btn = (Button) v.findViewById(2131362013);
        // The button starts hidden and only the two error branches show it again.
        btn.setVisibility(View.GONE);
        TextView status = (TextView) v.findViewById(2131362131);
        String statusText;
        if (AppUtils.hasLocationPermission(this)) {
            int playStatus = AvailabilityChecker.INSTANCE.check(this, ServiceVersions.REQUIRED);
            // A non-zero result that the user can't resolve is treated as success, so only
            // recoverable problems get the button.
            if (playStatus != 0) {
                if (!ErrorResolver.isRecoverable(playStatus)) {
                    playStatus = 0;
                }
            } else {
                playStatus = 0;
            }
            if (playStatus == 0) {
                if (!ProbusApp.instance.settingsStore.isLocating() && !customNearbySearch) {
                    statusText = getString(2132017325);
                } else if (ProbusApp.instance.settingsStore.hasLocation()) {
                    switch (nearbyType.ordinal()) {
                        case 0:
                            statusText = getString(2132017572);
                            break;
                        case 1:
                            statusText = getString(2132017570);
                            break;
                        case 2:
                            statusText = getString(2132017571);
                            break;
                        default:
                            statusText = "";
                            break;
                    }
                } else {
                    statusText = getString(2132017325);
                }
            } else {
                statusText = getString(2132017629);
                btn.setVisibility(View.VISIBLE);
                btn.setText(2132017805);
                btn.setOnClickListener(new PlayServicesErrorClickListener(this, playStatus));
            }
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText(2132017371);
            btn.setOnClickListener(new MainActivityClickListener(this, 13));
            statusText = getString(2132017592);
        }
        status.setText(statusText);

        return status;
    }

    /**
     * Requests waiting times for a single stop through a WaitingTimePresenter kept in
     * locationDialog, which onRetainCustomNonConfigurationInstance hands over and onDestroy uses
     * to hide progress.
     */
    public final void fetchStopInfo(StopID stopID) {
        ArrayList list = new ArrayList<>();
        list.add(stopID);
        WaitingTimeRequest query = new WaitingTimeRequest();
        query.stopIds = list;
        WaitingTimePresenter task = new WaitingTimePresenter(this);
        locationDialog = task;
        task.loadWaitingTimes(query);
    }

    /**
     * Looks a stop up by code with an ArrivalsCallback; onRetainCustomNonConfigurationInstance
     * saves the callback's code so onCreate can build a new one for the next instance.
     */
    public final void fetchStopByName(String code) {
        StatefulPagerAdapter task = new StatefulPagerAdapter(new ArrivalsCallback(this, code));
        task.setHost(this);
        loadTask = task;
        StopQuery[] requests = new StopQuery[1];
        StopQuery request = new StopQuery();
        request.stopId = code;
        requests[0] = request;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
    }

    /**
     * Premium users return without any consent request. Otherwise the ConsentManager is created
     * once and reused here and by onClose, debug settings are built for the manager's activity,
     * and both the success and failure handlers are built around a MultiTaskHandler that holds
     * this activity and the settings.
     */
    public final void showSubscriptionDialog() {
        SettingsStore settings = new SettingsStore(getApplicationContext());
        if (!settings.prefs.getBoolean("subscription_premium", false)) {
            if (subscriptionHelper == null) {
                subscriptionHelper = new ConsentManager(this);
            }
            ConsentManager helper = subscriptionHelper;
            MultiTaskHandler handler = new MultiTaskHandler(15, this, settings);
            Activity activity = (Activity) helper.activity;
            DebugSettings debugSettings = new DebugSettingsBuilder(activity, 0).build();
            ConsentRequestBuilder builder = new ConsentRequestBuilder();
            builder.debugSettings = debugSettings;
            ConsentRequestBuilder request = builder;
            ((z2_2) helper.consentInformation).c(activity, request, new MultiTaskHandler(4, helper, handler),
                    new ConsentFailureListener(14, handler));
            ((z2_2) subscriptionHelper.consentInformation).a();
        }
    }

    /**
     * Marks the nearby results as coming from a user-chosen address, which stops refreshNearby,
     * and shows a hint row; DismissSelectionListener gets both revealed views.
     */
    public final void showCustomNearbyHint(View v, String address) {
        customNearbyAddress = address;
        customNearbySearch = true;
        View hint = v.findViewById(2131362405);
        hint.setVisibility(View.VISIBLE);
        View hideParent = v.findViewById(2131362570);
        hideParent.setVisibility(View.VISIBLE);
        v.findViewById(2131362406).setOnClickListener(new DismissSelectionListener(this, hint, hideParent));
        TextView title = (TextView) v.findViewById(2131362404);
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(2132017575));
        // Style 1 is bold and spans the label only, since it is set while the builder holds
        // nothing else; the address follows after a space.
        ssb.setSpan(new StyleSpan(1), 0, ssb.length(), 0);
        ssb.append(" ").append(address);
        title.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Opens TermsActivity; a failed start is ignored.
     */
    @Override
    public final void onPrivacyClick() {
        Intent intent = new Intent(this, TermsActivity.class);
        try {
            startActivity(intent);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * This mirrors fetchStopByName but uses a DirectionsCallback, whose stopCode is saved by y().
     */
    public final void fetchStopByAddress(String stopCode) {
        StatefulPagerAdapter task = new StatefulPagerAdapter(new DirectionsCallback(this, stopCode));
        task.setHost(this);
        loadTask = task;
        StopQuery[] requests = new StopQuery[1];
        StopQuery request = new StopQuery();
        request.stopId = stopCode;
        requests[0] = request;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
    }

    /**
     * Starts JourneyAddressActivity for request code 3; the returned Result comes back in
     * onActivityResult, which writes it onto the input whose view id was passed as inputId.
     */
    public final void openJourneyAddress(int inputId, boolean isFrom, boolean showPosition, String address) {
        Intent intent = new Intent(this, JourneyAddressActivity.class);
        try {
            intent.putExtra("journey_input_id", inputId);
            intent.putExtra("journey_input_is_from", isFrom);
            intent.putExtra("journey_input_show_pos", showPosition);
            intent.putExtra("journey_input_address", address);
            startActivityForResult(intent, 3);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Mode 0 and mode 1 each pick their own title, mode 1 also switching the request code from 11
     * to 12, and any other mode uses a third title. The code goes into
     * ConfirmDialogFragment.create, and onChoice requests permission with the request value it
     * receives.
     */
    public final void showLocationPermissionDialog(int mode) {
        int requestCode = 11;
        int titleRes;
        if (mode != 0) {
            if (mode != 1) {
                titleRes = 2132017363;
            } else {
                titleRes = 2132017433;
                requestCode = 12;
            }
        } else {
            titleRes = 2132017364;
        }
        // Nothing is shown when permission is already granted or the activity is finishing, since
        // a fragment transaction on a finishing activity can fail.
        if (!AppUtils.hasLocationPermission(this) && !isFinishing()) {
            ConfirmDialogFragment.create(requestCode, getString(titleRes), getString(2132017432))
                    .show(getSupportFragmentManager(), "permission_dialog_location");
        }
    }

    /**
     * Handles three request codes: 1 brings back a picked location for a custom nearby search, 2
     * refreshes the journey badge, and 3 brings a JourneyAddressActivity.Result for one journey
     * input.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns for every code, including 2, whose handling doesn't read the
        // data.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // -1 is Activity.RESULT_OK; cancelling the location picker leaves the current nearby
            // results in place.
            if (resultCode == -1) {
                LatLng[] coords = {(LatLng) data.getParcelableExtra("coords")};
                String address = data.getStringExtra("address");
                NearbySearchTask task = new NearbySearchTask(1, false);
                nearbyLocationTask = task;
                task.setHost(this);
                nearbyLocationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, coords);
                // The hint is shown after the search starts; it sets customNearbySearch, which
                // stops refreshNearby from replacing these results.
                showCustomNearbyHint((View) pagerAdapter.views.get(2), address);
            }
        } else if (requestCode == 2) {
            updateJourneyBadge();
        } else if (requestCode == 3 && resultCode == -1) {
            JourneyAddressActivity.Result journeyAddress =
                    (JourneyAddressActivity.Result) data.getParcelableExtra("org.calrera.result");
            // inputId -1 means no input to update; otherwise the Result becomes the view's tag,
            // which saveJourneyPoints, updateJourneyHints and onSaveInstanceState read later.
            if (journeyAddress.inputId != -1) {
                TextView input = (TextView) ((View) pagerAdapter.views.get(0)).findViewById(journeyAddress.inputId);
                input.setTag(2131361934, journeyAddress);
                switch (FilterSettings.ordinalOf(journeyAddress.type)) {
                    case 0:
                        // The current-position choice clears the text and shows a hint; without
                        // permission it asks with code 13 instead and leaves the text as it was,
                        // though the tag is already updated.
                        if (AppUtils.hasLocationPermission(this)) {
                            input.setText("");
                            input.setHint(2132017672);
                        } else {
                            requestLocationPermission(13);
                        }
                        break;
                    case 1:
                        input.setText(2132017391);
                        break;
                    case 2:
                        input.setText(2132017835);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 10:
                        input.setText(journeyAddress.address);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TIRAMISU is API 33; below it back goes through the OnBackPressedDispatcher, and from it
        // on through the OnBackInvokedDispatcher callbacks registered later in onCreate and in
        // openSearch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(3, this));
        }
        // The billing manager observes this activity's lifecycle, so it gets the activity's
        // lifecycle events directly.
        BillingManager billingManager = ((ProbusApp) getApplication()).getSessionManager();
        getLifecycle().addObserver(billingManager);

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        // Spells out what ViewModelProvider.get(Class) does: the key is the default prefix plus
        // the qualified class name, so a recreated activity gets the same view model back.
        ViewModelProvider resolver = new ViewModelProvider(viewModelStore, factory, extras);
        KClass billingClass = Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class);
        String billingName = billingClass.getQualifiedName();
        if (billingName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        billingViewModel = (SubscriptionViewModel) resolver
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(billingName), billingClass);
        // Each of the five billing LiveData streams gets a MainActivityCallback with its own code
        // from 1 to 5; using this as the lifecycle owner stops delivery once the activity is
        // destroyed.
        billingViewModel.manager.productDetails.observe(this, new MainActivityCallback(this, 1));
        billingViewModel.manager.subscriptions.observe(this, new MainActivityCallback(this, 2));
        billingViewModel.manager.purchases.observe(this, new MainActivityCallback(this, 3));
        billingViewModel.manager.billingResults.observe(this, new MainActivityCallback(this, 4));
        billingViewModel.manager.errors.observe(this, new MainActivityCallback(this, 5));

        // Read early but applied only further down, once the views and adapters exist, because
        // adopting a task calls setHost and may show its progress dialog.
        RouteSearchState state = (RouteSearchState) getLastCustomNonConfigurationInstance();

        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(2131230947, null);
        iconDrawable = drawable;
        if (drawable != null) {
            // -1 is opaque white as an ARGB int, so the title icon is tinted white.
            drawable.setTint(-1);
        }

        // Values written by onSaveInstanceState are read back here; the nearby_stations entry is
        // applied further down after setFavouriteSort.
        if (savedInstanceState != null) {
            this.journeyState = (JourneyPlannerState) savedInstanceState.getParcelable("jplanner_state");
            nearbyType = (SearchResultType) savedInstanceState.getSerializable("nearby_type");
            viewMode = savedInstanceState.getBoolean("search_mode") ? 2 : 1;
            lastNearbyTime = savedInstanceState.getLong("last_nearby_time");
            customNearbySearch = savedInstanceState.getBoolean("custom_nearby_search");
            customNearbyAddress = savedInstanceState.getString("custom_nearby_address");
        }
        journeyTimeInfo = new SortState();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int favSortDefault = prefs.getInt("favourite_sort", 0);
        int favouriteSortDefault;
        // Stored positions 0 to 3 become sort values 1 to 4; an unknown stored value falls into
        // the default branch and gives 1.
        switch (favSortDefault) {
            default:
            case 0:
                favouriteSortDefault = 1;
                break;
            case 1:
                favouriteSortDefault = 2;
                break;
            case 2:
                favouriteSortDefault = 3;
                break;
            case 3:
                favouriteSortDefault = 4;
                break;
        }
        favouriteSort = favouriteSortDefault;

        setContentView(2131558583);
        toolbar = (Toolbar) findViewById(2131362701);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(2131362695);

        titleContainer = toolbar.findViewById(2131362697);
        titleContainer.setOnClickListener(new TitleClickListener(9, this));
        // The attribute's resource id, or 0 when the theme lacks it, later becomes the page-2
        // title background.
        TypedArray attrs = obtainStyledAttributes(new int[]{org.calrera.R.attr.toolbarNearbyBackground});
        toolbarBackgroundRes = attrs.getResourceId(0, 0);
        attrs.recycle();

        ActionBarHelper actionBar = getActionBarHelper();
        actionBar.enableHomeButton(true);
        actionBar.showTitle(false);

        // Configure pager, indicator and fab

        pagerAdapter = new MainPagerAdapter(this);
        viewPager = (ViewPager) findViewById(2131362314);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setPageMargin(3);
        viewPager.setPageMarginDrawable(new ColorDrawable(getColor(2131100730)));

        UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(2131362236);
        indicator.setViewPager(viewPager);
        indicator.setSelectedColor(-16327);

        fab = (FloatingActionButton) findViewById(2131362151);
        fab.setOnClickListener(new MainActivityClickListener(this, 0));

        // Page changes reach a new MainPagerListener through the indicator, which takes over as
        // the pager's listener when setViewPager is called and forwards events to this one.
        indicator.setOnPageChangeListener(new MainPagerListener(this));

        // Drawer width is 170 dp in pixels times 16/9; at density 2.0 that is 340 px, and 340 * 16
        // / 9 truncates to 604 px.
        int navWidth = (int) (AppUtils.dpToPx(this, 170.0F) * 16 / 9.0F);
        navigationView = (NavigationView) findViewById(2131362403);
        ViewGroup.MarginLayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        params.width = navWidth;
        navigationView.setLayoutParams(params);
        navigationView.setNavigationItemSelectedListener(new MainActivityCallback(this, 6));
        drawerLayout = (DrawerLayout) findViewById(2131362115);
        drawerLayout.getContext().getDrawable(2131230921);
        drawerToggle = new DrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        Context appContext = getApplicationContext();
        SharedPreferences appPrefs = appContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(appContext), 0);
        boolean isPremium = appPrefs.getBoolean("subscription_premium", false);
        TextView versionView = (TextView) navigationView.getHeaderView(0).findViewById(2131361960);
        versionView.setText(versionLabel(isPremium));

        // Add some custom menu items
        MenuItem favouriteItem = navigationView.getMenu().add(4, 13, 0, 2132017804);
        favouriteItem.setIcon(2131231040);
        favouriteItem.setActionView(2131558536);
        // Group 4 is added hidden; group 3 holds the ad-free item and is visible only for
        // non-premium users, the rule updateDrawerMenu applies again.
        navigationView.getMenu().setGroupVisible(4, false);

        MenuItem adFreeItem = navigationView.getMenu().add(3, 14, 0, 2132017181);
        adFreeItem.setIcon(2131231160);
        adFreeItem.setActionView(2131558536);
        Chip chip = (Chip) adFreeItem.getActionView().findViewById(2131361899);
        chip.setText(2132017365);
        navigationView.getMenu().setGroupVisible(3, !isPremium);

        ArrayList<QuickMenuItem> topItems = new ArrayList<>();
        topItems.add(QuickMenuItem.QUICKMENU_FAVOURITE);
        topItems.add(QuickMenuItem.QUICKMENU_NEARBY);
        topItems.add(QuickMenuItem.QUICKMENU_JOURNEY);

        ArrayList<QuickMenuItem> midItems = new ArrayList<>();

        ArrayList<QuickMenuItem> bottomItems = new ArrayList<>();
        bottomItems.add(QuickMenuItem.QUICKMENU_SETTINGS);
        bottomItems.add(QuickMenuItem.QUICKMENU_FAQ);
        bottomItems.add(QuickMenuItem.QUICKMENU_RATE);
        bottomItems.add(QuickMenuItem.QUICKMENU_SHARE);
        bottomItems.add(QuickMenuItem.QUICKMENU_EMAIL_PROBUS);

        // Order values start at 2, so the three top items take 2 to 4 and the bottom items start
        // at topItems.size() + midItems.size() + 2, here 5 to 9.
        for (int i = 0; i < topItems.size(); i++) {
            MenuItem item = navigationView.getMenu().add(0, topItems.get(i).code, 1 + i + 1,
                    topItems.get(i).titleRes);
            // Only top items check for a -1 icon; mid and bottom items always set theirs.
            if (topItems.get(i).iconRes != -1) {
                item.setIcon(topItems.get(i).iconRes);
            }
            item.setCheckable(true);
        }

        for (int i = 0; i < midItems.size(); i++) {
            MenuItem item = navigationView.getMenu().add(1, midItems.get(i).code,
                    topItems.size() + i + 2, midItems.get(i).titleRes);
            item.setIcon(midItems.get(i).iconRes);
            item.setCheckable(false);
        }

        for (int i = 0; i < bottomItems.size(); i++) {
            MenuItem item = navigationView.getMenu().add(2, bottomItems.get(i).code,
                    midItems.size() + topItems.size() + i + 2, bottomItems.get(i).titleRes);
            item.setIcon(bottomItems.get(i).iconRes);
            item.setCheckable(false);
        }

        // A fresh start opens the homeScreen page from preferences, parsed as an int with 1 for
        // missing or non-numeric values; a restored instance keeps the page the ViewPager saved
        // itself.
        if (savedInstanceState == null) {
            Context homeContext = getApplicationContext();
            SharedPreferences homePrefs = homeContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(homeContext), 0);
            String defaultPageString = homePrefs.getString("homeScreen", "1");
            Integer parsedPage;
            int defaultPage;
            if (defaultPageString != null && (parsedPage = StringsKt.toIntOrNull(defaultPageString)) != null) {
                defaultPage = parsedPage;
            } else {
                defaultPage = 1;
            }
            viewPager.setCurrentItem(defaultPage);
        }

        // Search stuff...

        ImageButton clearBtn = (ImageButton) findViewById(2131362543);
        ImageButton searchIcon = (ImageButton) findViewById(2131362541);
        searchSuggestions = new AlertCursorAdapter(this, new MainActivityCallback(this, 7));

        searchField = (AutoCompleteTextView) findViewById(2131362542);
        clearBtn.setOnClickListener(new MainActivityClickListener(this, 6));
        searchIcon.setOnClickListener(new MainActivityClickListener(this, 7));
        searchField.addTextChangedListener(new ClearButtonWatcher(clearBtn, 2));
        searchField.setAdapter(searchSuggestions);
        searchField.setOnEditorActionListener(new EditorActionHandler(this, 1));
        searchField.setOnItemClickListener(new MainSuggestionItemListener(this));

        suggestionAdapter = new StopListAdapter3(this, new MainActivityHolder(this));
        EmptyRecyclerView searchList = (EmptyRecyclerView) findViewById(2131362501);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setEmptyView(findViewById(2131362135), new ResultCallback(16));
        searchList.addOnScrollListener(new ListScrollListener(2, this));
        searchList.setAdapter(suggestionAdapter);

        Window w = getWindow();
        View root = findViewById(2131362058);
        // API 35 and later, API 30 and later, and older versions each get their own insets helper;
        // dark status-bar icons are requested only outside night mode.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new WindowInsetsHelperApi35(w, root)
                : sdk >= 30 ? new WindowInsetsHelperApi30(w, root) : new WindowInsetsHelperBase(w, root))
                .setAppearanceLightStatusBars(!AppUtils.isNightMode(this));

        // Applies the loaded sort without writing it back or prompting for permission.
        setFavouriteSort(favouriteSort, false);

        // Puts the saved nearby results back into the adapter without a new query, and reloads
        // suggestions when search mode was open.
        if (savedInstanceState != null) {
            StopListAdapter adapter = this.nearbyAdapter;
            AbstractStopInfoRetriever$NearbySearchResult result =
                    (AbstractStopInfoRetriever$NearbySearchResult) savedInstanceState.getParcelable("nearby_stations");
            adapter.searchResult = result;
            adapter.updateResults(result);
            adapter.setNearbyStops(result);
            this.nearbyAdapter.notifyDataSetChanged();

            if (viewMode == 2) {
                loadSearchSuggestions();
            }
        }

        // Adopts the work the previous instance handed over: the task gets this host back, shows
        // its progress dialog again when it uses one, and gets a new listener built around the
        // saved line code or stop label, since the old listener was built with the old activity.
        if (state != null) {
            DialogAsyncTask task = state.task;
            if (task != null) {
                loadTask = task;
                task.setHost(this);
                if (loadTask.showProgress) {
                    loadTask.showDialog();
                }
                DialogAsyncTask restored = state.task;
                if (restored instanceof SwitchableResult) {
                    ((SwitchableResult) restored).listener = new BusLineCallback(this, state.query);
                } else if (restored instanceof StatefulPagerAdapter) {
                    FetchTask listenerTask = (StatefulPagerAdapter) restored;
                    // The old listener's type decides which callback is rebuilt, so an arrivals
                    // lookup resumes as arrivals and anything else as directions.
                    boolean isArrivals = listenerTask.listener instanceof ArrivalsCallback;
                    String label = state.label;
                    if (isArrivals) {
                        listenerTask.listener = new ArrivalsCallback(this, label);
                    } else {
                        listenerTask.listener = new DirectionsCallback(this, label);
                    }
                }
            }
            presenter.ActivityPresenter stopTask = state.stop;
            if (stopTask != null) {
                locationDialog = stopTask;
                // The presenter reaches its activity through a weak reference, so it is pointed at
                // this instance before its progress is shown again.
                stopTask.activityRef = new WeakReference<>(this);
                locationDialog.showProgress();
            }
            NearbySearchTask options = state.options;
            if (options != null) {
                nearbyLocationTask = options;
                options.setHost(this);
            }

            // expanded carries shouldReload across recreation.
            shouldReload = state.expanded;
        }

        // Delete old journeys cache
        int versionCode = -1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 128).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        // The recentJourneys key is removed only when the installed version code is exactly 58 and
        // newer than the version stored in welcome_screen; a NameNotFoundException leaves -1 and
        // skips it.
        if (versionCode > getSharedPreferences("welcome_screen", 0).getInt("version", 0) && versionCode == 58) {
            Context cacheContext = getApplicationContext();
            SharedPreferences cachePrefs = cacheContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(cacheContext), 0);
            if (cachePrefs.contains("recentJourneys")) {
                cachePrefs.edit().remove("recentJourneys").apply();
            }
        }

        // The favourites and status view models are resolved the same way as the billing one, with
        // keys from their class names so a recreated activity gets the same instances.
        ViewModelStore viewModelStore1 = getViewModelStore();
        ViewModelProvider.Factory factory1 = getDefaultViewModelProviderFactory();
        CreationExtras extras1 = getDefaultViewModelCreationExtras();
        ViewModelProvider resolver1 = new ViewModelProvider(viewModelStore1, factory1, extras1);
        KClass favouritesClass = Reflection.getOrCreateKotlinClass(StopListViewModel.class);
        String favouritesName = favouritesClass.getQualifiedName();
        if (favouritesName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        favouritesViewModel = (StopListViewModel) resolver1
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(favouritesName), favouritesClass);

        ViewModelStore viewModelStore2 = getViewModelStore();
        ViewModelProvider.Factory factory2 = getDefaultViewModelProviderFactory();
        CreationExtras extras2 = getDefaultViewModelCreationExtras();
        ViewModelProvider resolver2 = new ViewModelProvider(viewModelStore2, factory2, extras2);
        KClass statusClass = Reflection.getOrCreateKotlinClass(StatusViewModel.class);
        String statusName = statusClass.getQualifiedName();
        if (statusName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        nearbyViewModel = (StatusViewModel) resolver2
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(statusName), statusClass);
        nearbyViewModel.loadingState.observe(this, new MainActivityCallback(this, 8));
        nearbyViewModel.exposedErrorState.observe(this, new MainActivityCallback(this, 10));

        // A fresh start loads the stops in a DatabaseLoadTask; when loadTask already holds a
        // handed-over task, the stops LiveData is observed instead.
        if (loadTask == null) {
            DatabaseLoadTask task = new DatabaseLoadTask();
            task.setHost(this);
            loadTask = task;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            StopListViewModel.stopsLiveData.observe(this, new MainActivityCallback(this, 14));
        }

        // Both registrations use changeReceiver, and onDestroy unregisters it from both.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastIntents.BROADCAST_TOKEN_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.changeReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("android.location.MODE_CHANGED");
        registerReceiver(this.changeReceiver, filter);

        ((ProbusApp) getApplication()).lifecycleRegistry.observe(this, new MainActivityCallback(this, 16));

        // Ask apprater
        boolean show = false;
        try {
            SharedPreferences prefs2 = this.getSharedPreferences("apprater", 0);
            if (!prefs2.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor editor = prefs2.edit();

                // Increment launch counter
                long launch_count = prefs2.getLong("launch_count", 0) + 1;
                editor.putLong("launch_count", launch_count);

                // Get date of first launch
                Long date_firstLaunch = prefs2.getLong("date_firstlaunch", 0);
                if (date_firstLaunch == 0) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }

                // Wait at least 30 launches and 15 days before opening
                if (launch_count >= 30) {
                    // 1000 * 60 * 60 * 24 * 15 is computed as an int, 1,296,000,000, which is
                    // below the int limit of 2,147,483,647, so it reaches the long addition
                    // without overflowing.
                    if (System.currentTimeMillis() >= date_firstLaunch + (1000 * 60 * 60 * 24 * 15)) {
                        show = true;
                    }
                }

                // The counter and first-launch date are written on every launch while
                // dontshowagain is unset, whether or not the prompt is due.
                editor.apply();
            }
        } catch (Exception ex) {
            // ignore
        }
        appRaterShown = show;

        // On API 33 and later a pending prompt needs its own back callback; unregisterBackCallback
        // leaves it registered while appRaterShown is true.
        if (appRaterShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback = new BackPressCallback(6, this);
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback
                    (OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        }

        logAnalytics();
    }

    /**
     * Rebuilds the menu from scratch on every invalidation: search mode leaves it empty, and
     * normal mode inflates the menu, keeps the favourite item only when favouriteMenuVisible is
     * set, and removes the news and sort items that onOptionsItemSelected handles on pages 0 and
     * 2, so they appear only on page 1.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        menu.clear();
        if (viewMode == 1) {
            getMenuInflater().inflate(2131689474, menu);

            MenuItem item = menu.findItem(2131362345);

            // The favourite item gets a custom action view when kept, so it shows that layout
            // instead of a plain icon.
            if (!favouriteMenuVisible) {
                menu.removeItem(2131362345);
            } else {
                item.setActionView(2131558606);
            }

            // onCreate can trigger a menu build before the pager exists, in which case the page
            // filtering is skipped.
            if (viewPager != null) {
                int pos = viewPager.getCurrentItem();
                switch (pos) {
                    case 0: // Journey
                        menu.removeItem(2131362344);
                        menu.removeItem(2131362347);
                        break;
                    case 2: // Nearby
                        menu.removeItem(2131362344);
                        menu.removeItem(2131362347);
                        break;
                    default:
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Detaches this instance from everything that outlives it; an exception stops the remaining
     * steps in the block, but super.onDestroy still runs.
     */
    @Override
    public final void onDestroy() {
        he receiver = this.changeReceiver;
        try {
            if (backCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            }
            DialogAsyncTask nearbyTask = nearbyLocationTask;
            if (nearbyTask != null) {
                nearbyTask.clearHost();
            }
            if (locationDialog != null) {
                locationDialog.hideProgress();
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

            unregisterReceiver(receiver);
            if (loadTask != null) {
                if (!isChangingConfigurations()) {
                    loadTask.cancel(true);
                }
                // clearHost runs whether or not the task was cancelled, so a task handed to the
                // next instance stops pointing at this one.
                loadTask.clearHost();
            }
        } catch (Exception ex) {
            // ignore
        }
        super.onDestroy();
    }

    /**
     * In normal mode the hardware menu key toggles the drawer, refreshing its items before
     * opening; the key is consumed in search mode too, where it does nothing.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (viewMode == 1) {
                    if (drawerLayout.isDrawerOpen(navigationView)) {
                        drawerLayout.closeDrawer(navigationView, true);
                        return true;
                    }
                    updateDrawerMenu();
                    drawerLayout.openDrawer(navigationView);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the news, search and sort items and logs the choice under ACTIONBAR; it returns true
     * for every item, so no item reaches the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        String analytics = null;

        int itemId = item.getItemId();
        if (itemId == 2131362344) {
            try {
                Intent intent = new Intent(this, NewsOrStatusActivity.class);
                intent.putExtra("AlertsActivityalerts_title", getString(2132017580));
                intent.putExtra("AlertsActivityalerts_just_buses", false);
                startActivity(intent);
            } catch (Exception ex) {
                // ignore
            }
            analytics = "NEWS";
        } else if (itemId == 2131362346) {
            openSearch();
            analytics = "SEARCH";
        } else if (itemId == 2131362347) {
            // The tag check keeps a second tap from stacking another sort sheet; the sheet's
            // selection argument is FilterSettings.ordinalOf of the current sort.
            if (!isFinishing() && getSupportFragmentManager().findFragmentByTag("fav_bottom_sheet") == null) {
                int sort = favouriteSort;
                MapTypeDialogFragment sheet = new MapTypeDialogFragment();
                Bundle b = new Bundle();
                b.putInt("selection", FilterSettings.ordinalOf(sort));
                sheet.setArguments(b);
                FragmentManager fm = getSupportFragmentManager();
                // show() marks the sheet as shown by this screen and commits its transaction.
                sheet.show(fm, "fav_bottom_sheet");
            }
            analytics = "SORT";
        }

        if (analytics != null) {
            AppUtils.logEvent("ACTIONBAR", analytics);
        }

        return true;
    }

    /**
     * For location requests 11 and 13, a denial that arrives within 500 ms of the request opens
     * the app settings screen; request 14 makes the billing view model query purchases again.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        long now = TimeUtils.now();
        if (requestCode != 11 && requestCode != 13) {
            if (requestCode == 14) {
                billingViewModel.queryPurchases(false);
            }
        } else if (grantResults.length > 0 && grantResults[0] != 0) {
            // A denial arriving almost instantly means the system did not show the prompt
            long elapsed = now - lastPermissionTime;
            // Example: a request at 10,000 ms and a denial at 10,120 ms give 120 ms, under 500, so
            // the settings screen opens; a denial after three seconds does not.
            if (elapsed > 0L && elapsed < 500L) {
                AppUtils.openAppSettings(this);
            }
        }
        // Stamped after every result, so a later stray result is measured from here rather than
        // from an old request.
        lastPermissionTime = now;
    }

    /**
     * Refreshes location-dependent UI, settles the search mode, and re-reads preferences that
     * other screens can change, such as the distance unit.
     */
    @Override
    public final void onResume() {

        super.onResume();

        boolean hasPermission = AppUtils.hasLocationPermission(this);
        int distanceUnit = 1;
        if (hasPermission) {
            setFavouriteMenuVisible(false);
            DistanceFormatter settings = ProbusApp.instance.settingsStore;
            Location loc = (Location) settings.lastLocation;
            boolean enabled = settings.isLocating();
            boolean isUpdating;
            if (enabled) {
                // While updates are active, a DeferredAction for the settings store is posted 100
                // ms later on the shared handler.
                mainHandler.postDelayed(new DeferredAction(22, settings), 100L);
                isUpdating = true;
            } else {
                if (loc == null) {
                    setFavouriteMenuVisible(false);
                    nearbyStatusView();
                }
                isUpdating = false;
            }
            updateFavouriteHint();
            // shouldReload is cleared only when a location exists, updates are not running and the
            // app reports isInitialized.
            if (loc != null && !isUpdating && settings.hasLocation()
                    && ((ProbusApp) getApplication()).isInitialized) {
                shouldReload = false;
            }

            if (!enabled) {
                setFavouriteMenuVisible(false);
            }
        }
        updateDrawerMenu();
        updateTitleForPage();
        updateJourneyHints();

        // When the app reports isInitialized, an open search is closed; otherwise a saved search
        // mode is reopened through openSearch, which reloads suggestions and registers the back
        // callback again. The flag is cleared right after, so only the next resume after it is set
        // closes search.
        if (((ProbusApp) getApplication()).isInitialized && viewMode == 2) {
            unregisterBackCallback();
            setMode(1, false);
        } else if (viewMode == 2) {
            openSearch();
        } else {
            unregisterBackCallback();
            setMode(1, false);
        }
        ((ProbusApp) getApplication()).isInitialized = false;

        // The success listener runs on the main thread and receives the client along with this
        // activity; no failure listener is added here.
        ProviderHolder client = ProviderHolder.create(this);
        LocationTask locTask = client.getUpdateInfo();
        MainActivityCallback cb = new MainActivityCallback(this, client, 0);
        locTask.addOnSuccessListener(LocationApiKeys.MAIN_THREAD, cb);

        StopListAdapter adapter = this.nearbyAdapter;
        Context context = adapter.activity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
        // The distance preference "1" maps to unit 2 and anything else to 1; the list redraws only
        // when the unit actually changed.
        if (Intrinsics.areEqual(prefs.getString("distance", "0"), "1")) {
            distanceUnit = 2;
        }
        if (distanceUnit != adapter.distanceUnit) {
            adapter.distanceUnit = distanceUnit;
            adapter.notifyDataSetChanged();
        }

        StatusViewModel viewModel = nearbyViewModel;
        // The StatusLoader runs in the view model's scope rather than this activity's, so it keeps
        // going across a configuration change.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null,
                new StatusLoader(viewModel, null, 9), 3);
    }

    /**
     * Saves the journey inputs' Result tags, hints and texts, the time choice, and the nearby
     * state under the keys onCreate reads; each input must have a hint set when it is non-null.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        JourneyPlannerState state = new JourneyPlannerState();
        if (fromView != null) {
            state.fromAddress = (JourneyAddressActivity.Result) fromView.getTag(2131361934);
            state.fromHint = fromView.getHint().toString();
            state.fromText = fromView.getText().toString();
        }

        if (toView != null) {
            state.toAddress = (JourneyAddressActivity.Result) toView.getTag(2131361934);
            state.toHint = toView.getHint().toString();
            state.toText = toView.getText().toString();
        }
        if (journeyTimeInfo != null) {
            // arriveBy is true only for SortState mode 1; a null date is written as -1 by
            // writeToParcel.
            state.arriveBy = journeyTimeInfo.mode == 1;
            state.departureDate = journeyTimeInfo.date;
        }
        outState.putParcelable("jplanner_state", state);
        outState.putSerializable("nearby_type", nearbyType);
        outState.putBoolean("search_mode", viewMode == 2);
        outState.putLong("last_nearby_time", lastNearbyTime);
        outState.putParcelable("nearby_stations", nearbyAdapter.searchResult);
        outState.putBoolean("custom_nearby_search", customNearbySearch);
        outState.putString("custom_nearby_address", customNearbyAddress);
        outState.putBoolean("search_has_focus", searchField.hasFocus());
    }

    /**
     * Opens the in-app search mode instead of the system search dialog and reports the request as
     * handled.
     */
    @Override
    public final boolean onSearchRequested() {
        openSearch();
        return true;
    }

    /**
     * Stops the settings store's location updates whenever this screen leaves view.
     */
    @Override
    public final void onStop() {
        super.onStop();
        DistanceFormatter settings = ProbusApp.instance.settingsStore;
        ((LocationManager) settings.locationManager).removeUpdates((LocationUpdateListener) settings.locationListener);
    }

    /**
     * Returning false from both suggestion callbacks leaves the click or selection to the
     * SearchView's default handling.
     */
    @Override
    public final boolean onSuggestionClick(int position) {
        return false;
    }

    @Override
    public final boolean onSuggestionSelect(int position) {
        return false;
    }

    /**
     * A positive answer requests location permission with the request code it came with; a
     * negative one does nothing.
     */
    @Override
    public final void onChoice(int request, boolean choice) {
        if (choice) {
            requestLocationPermission(request);
        }
    }

    /**
     * Opens what the drawer item with this QuickMenuItem code opens, as if it was picked.
     */
    public final void openScreen(int code) {
        navigationView.getMenu().performIdentifierAction(code, 0);
    }

    /**
     * Opens the stops map with the nearby adapter's current stop list, the formatted last address
     * when known, and an optional stop to show; returns without starting anything when the list is
     * null or empty.
     */
    public final void openNearStopMap(StopID showTarget) {
        ArrayList dataset = nearbyAdapter.stops;
        if (dataset == null || dataset.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), NearStopMapActivity.class);
        intent.putExtra("org.calrera.lines", dataset);
        Address home = (Address) ProbusApp.instance.settingsStore.lastAddress;
        if (home != null) {
            intent.putExtra("org.calrera.lines.me", AppUtils.formatAddress(home));
        }
        if (showTarget != null) {
            intent.putExtra("org.calrera.show", showTarget);
        }
        try {
            startActivity(intent);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Suggestions are reloaded before setMode fades the container in, so the list is current when
     * it appears, and it is scrolled back to the top.
     */
    public final void openSearch() {

        loadSearchSuggestions();

        RecyclerView searchList = (EmptyRecyclerView) findViewById(2131362501);
        if (searchList != null) {
            searchList.scrollToPosition(0);
        }
        setMode(2, true);
        // On API 33 and later, a back callback is registered so back leaves search; it replaces
        // whatever callback backCallback held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backCallback = new BackPressCallback(6, this);
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        }
        logScreenView("Search");
    }

    @Override
    public final void onTermsClick() {
        billingViewModel.queryPurchases(true);
    }

    /**
     * Shows the subscriptions fragment once, when both the local flag and the remote config value
     * allow it, then gives the billing client a ProductLoader built with the same GDPR flag.
     */
    public final void showSubscriptionsDialog(boolean showsGDPR) {
        if (subscriptionsEnabled() && getSupportFragmentManager().findFragmentByTag("subscriptions_dialog") == null) {
            SubscriptionDialogFragment f = new SubscriptionDialogFragment();
            f.gdprMode = showsGDPR;
            FragmentManager fm = getSupportFragmentManager();
            // Adding by tag lets the findFragmentByTag check above see the fragment on a later
            // call once the transaction has run.
            fm.beginTransaction().add(f, "subscriptions_dialog").commit();
            BillingManager manager = billingViewModel.manager;
            manager.billingClient.B(new ProductLoader(manager, showsGDPR, 0));
        }
    }

    /**
     * Passes the stop's coordinates as a two-element double array and a title made of the
     * title-cased name plus the locality in parentheses when it is present.
     */
    public final void openStreetView(AbstractStopInfoRetriever$StopInfo info) {
        double[] coords = {info.latitude, info.longitude};
        Intent intent = new Intent(this, StreetViewActivity.class);
        intent.putExtra("coords", coords);
        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.toTitleCase(info.name.toLowerCase()));
        String district = info.locality;
        if (district != null && !district.isEmpty()) {
            builder.append(" (");
            builder.append(info.locality);
            builder.append(")");
        }
        intent.putExtra("title", builder.toString());
        startActivity(intent);
    }

    /**
     * The remote config value is read on every call, so an activated change applies on the next
     * check.
     */
    public final boolean subscriptionsEnabled() {
        boolean flag = this.subscriptionsFlag;
        FirebaseRemoteConfig flags = FirebaseRemoteConfig.getInstance();
        return flag && flags.getBoolean("subscriptions_enabled");
    }

    /**
     * Leaving search clears and hides the field, closes the suggestion cursor and database,
     * restores title, drawer and insets, and fades the container out when animate is set; entering
     * search always fades it in and locks the drawer closed. Both paths end by rebuilding the menu
     * and the fab for the new mode.
     */
    public final void setMode(int mode, boolean animate) {
        if (mode != 1 && mode != 2) {
            // Throwing null raises a NullPointerException for any mode other than 1 or 2.
            throw null;
        }
        viewMode = mode;

        View container = findViewById(2131362548);
        int caseVal = FilterSettings.ordinalOf(mode);
        switch (caseVal) {
            case 0:
                searchField.setText("");
                searchField.setVisibility(View.GONE);
                getActionBarHelper().setHomeAsUp(false);
                searchField.clearFocus();
                AlertCursorAdapter suggestions = searchSuggestions;
                // Closing errors are ignored, so an already closed cursor or database doesn't stop
                // the rest of the mode change.
                try {
                    if (suggestions.getCursor() != null) {
                        suggestions.getCursor().close();
                    }
                    suggestions.database.close();
                } catch (Exception ex) {
                    // ignore
                }
                setFavouriteMenuVisible(shouldReload);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // syncState puts back the navigation icon that entering search removed.
                drawerToggle.syncState();
                titleContainer.setVisibility(View.VISIBLE);
                updateTitleForPage();
                // Restores a 72 dp start inset with navigation, since entering search zeroes the
                // toolbar's content insets.
                toolbar.setContentInsetStartWithNavigation(AppUtils.dpToPx(this, 72.0F));
                if (animate) {
                    container.animate().alpha(0.0F).setDuration(
                            getResources().getInteger(android.R.integer.config_shortAnimTime))
                            .setListener(new HideViewListener(1, this, container));
                } else {
                    container.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Alpha is zeroed before the container becomes visible, so the fade starts from
                // transparent rather than showing it at full opacity first.
                container.setAlpha(0.0F);
                container.setVisibility(View.VISIBLE);
                container.animate().alpha(1.0F).setDuration(
                        getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .setListener(new SearchAnimationListener(this));
                searchField.setVisibility(View.VISIBLE);
                getActionBarHelper().setHomeAsUp(true);
                titleContainer.setVisibility(View.GONE);
                Toolbar bar = this.toolbar;
                // Remove the toolbar's content insets while searching
                bar.setContentInsetsAbsolute(0, 0);
                toolbar.setNavigationIcon(null);
                setFavouriteMenuVisible(false);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            default:
                break;
        }
        invalidateOptionsMenu();
        updateFab();
    }

    /**
     * Reports four values under the names Favourite_count, HomeScreen, Theme and TimetableMode,
     * read from the cache store size and from preferences; the home screen page uses the same
     * parse and fallback of 1 as onCreate.
     */
    public final void logAnalytics() {

        ProbusApp app = (ProbusApp) getApplication();

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);

        FirebaseAnalytics analytics = app.analytics;
        String ans1 = app.cacheStore.size() > 0 ? "yes" : "no";
        o1_2 tracker = analytics.a;
        tracker.c(new com.google.android.gms.internal.measurement.w0(tracker, null, "Favourite_count", ans1, false));

        analytics = app.analytics;
        String homeScreen = prefs.getString("homeScreen", "1");
        Integer parsedPage;
        int page;
        if (homeScreen != null && (parsedPage = StringsKt.toIntOrNull(homeScreen)) != null) {
            page = parsedPage;
        } else {
            page = 1;
        }
        ans1 = Integer.toString(page);
        tracker = analytics.a;
        tracker.c(new com.google.android.gms.internal.measurement.w0(tracker, null, "HomeScreen", ans1, false));

        analytics = app.analytics;
        String str = prefs.getString("theme", "0");
        // A missing theme value counts as "0" and gives Light; any other value gives Dark.
        ans1 = (str == null ? "0" : str).equals("0") ? "Light" : "Dark";
        tracker = analytics.a;
        tracker.c(new com.google.android.gms.internal.measurement.w0(tracker, null, "Theme", ans1, false));

        analytics = app.analytics;
        ans1 = prefs.getBoolean("bus_time_as_timetable", false) ? "yes" : "no";
        tracker = analytics.a;
        tracker.c(new com.google.android.gms.internal.measurement.w0(tracker, null, "TimetableMode", ans1, false));
    }

    /**
     * The event carries the given screen name and this class's simple name.
     */
    public final void logScreenView(String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screen);
        bundle.putString("screen_class", getClass().getSimpleName());

        o1_2 tracker = ((ProbusApp) getApplication()).analytics.a;
        tracker.c(new com.google.android.gms.internal.measurement.i1_2(tracker, null, null, "screen_view", bundle,
                false, true));
    }

    /**
     * Removes the API 33+ back callback only while no rate prompt is pending; with appRaterShown
     * set it stays registered, matching the registration in onCreate.
     */
    public final void unregisterBackCallback() {
        if (!appRaterShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }

    /**
     * Packs the running work for the next instance: a nearby task that isn't cancelled, the
     * waiting-time presenter, the current loadTask and shouldReload. onCreate reads these back and
     * rebuilds the listeners from the saved strings.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        RouteSearchState state = new RouteSearchState();
        state.stop = null;
        state.options = null;
        state.task = null;
        state.expanded = false;

        AsyncTask nearbyTask = nearbyLocationTask;
        // A cancelled nearby task is left out, so the next instance doesn't adopt work that will
        // never report.
        if (nearbyTask != null && !nearbyTask.isCancelled()) {
            state.options = nearbyLocationTask;
        }
        state.stop = locationDialog;
        state.task = loadTask;
        drawerLayout.isDrawerOpen(navigationView);
        state.expanded = shouldReload;

        // For SwitchableResult the BusLineCallback's lineCode is saved; for StatefulPagerAdapter
        // the ArrivalsCallback code or, for any other listener, the DirectionsCallback stopCode,
        // so its listener must be one of those two types.
        DialogAsyncTask task = state.task;
        if (task instanceof SwitchableResult) {
            state.query = ((BusLineCallback) ((SwitchableResult) task).listener).lineCode;
            return state;
        }
        if (task instanceof StatefulPagerAdapter) {
            JourneyListener listener = (JourneyListener) ((StatefulPagerAdapter) task).listener;
            if (listener instanceof ArrivalsCallback) {
                state.label = ((ArrivalsCallback) listener).code;
                return state;
            }
            state.label = ((DirectionsCallback) listener).stopCode;
        }
        return state;
    }

    /**
     * Fills the hint row above the lists: the address text on pages 0 and 2 and for the first sort
     * ordinal, a fixed string for ordinals 1 and 2 when their list has items, and nothing for
     * ordinal 3. Missing data hides the row and returns early.
     */
    public final void updateFavouriteHint() {

        TextView view = (TextView) findViewById(2131361931);
        // The journey and nearby pages always show the home address hint
        boolean isOtherPage = viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 0;
        int favSort = isOtherPage ? 1 : favouriteSort;
        int caseVal = FilterSettings.ordinalOf(favSort);
        switch (caseVal) {
            case 0:
                DistanceFormatter store = ((ProbusApp) getApplication()).settingsStore;
                if (store == null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                Address address = (Address) store.lastAddress;
                if (address == null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                String formatAddress = AppUtils.formatAddress(address);
                if (TextUtils.isEmpty(formatAddress)) {
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setText(getString(2132017575) + " " + formatAddress);
                view.setCompoundDrawablesWithIntrinsicBounds(2131231137, 0, 0, 0);
                view.setGravity(3);
                break;
            case 1:
                // A null adapter, before setup, doesn't count as empty and falls through to the
                // text.
                if (favouritesAdapter != null && favouritesAdapter.items.size() == 0) {
                    view.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setText(getString(2132017299));
                view.setGravity(1);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                if (recentAdapter != null && recentAdapter.getItemCount() == 0) {
                    view.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    return;
                }
                view.setText(getString(2132017299));
                view.setGravity(1);
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 3:
                view.setVisibility(View.GONE);
                return;
            default:
                break;
        }
        // The fill branches never make the view visible themselves, so a TaskRunnable holding the
        // view is posted whenever it isn't currently shown.
        if (!view.isShown()) {
            mainHandler.post(new TaskRunnable(18, this, view));
        }
    }

    /**
     * Writes the journey time label: a prefix chosen by whether SortState mode is 2, then today or
     * tomorrow with the time, a full date for other days, or a fixed string when no date is set.
     */
    public final void updateDateLabel(View v) {

        TextView dateView = (TextView) v.findViewById(2131362693);
        boolean showLabelDateAndTime = journeyTimeInfo.mode != 2;
        StringBuilder b = new StringBuilder();
        b.append(getString(showLabelDateAndTime ? 2132017665 : 2132017664));
        b.append(": ");
        Calendar cal = Calendar.getInstance();
        if (journeyTimeInfo.date != null) {
            cal.setTime(journeyTimeInfo.date);
            Calendar today = Calendar.getInstance();
            // Only the day of the year is compared, so the check ignores the year.
            if (today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                b.append(getString(2132017794));
                b.append(", ");
                b.append(dateFormat.format(journeyTimeInfo.date));
            } else {
                // Adding one day moves the calendar across month and year ends: on 31 December it
                // becomes 1 January, so a date on 1 January still reads as tomorrow.
                today.add(Calendar.DAY_OF_YEAR, 1);
                if (today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
                    DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                    b.append(getString(2132017795));
                    b.append(", ");
                    b.append(dateFormat.format(journeyTimeInfo.date));
                } else {
                    // Other days format with the locale from AppUtils.getLanguageCode, while the
                    // HH:mm forms above use Locale.US so the digits stay ASCII.
                    b.append(AppUtils.toTitleCase(new SimpleDateFormat("EEE. dd MMM, HH:mm",
                            new Locale(AppUtils.getLanguageCode(this))).format(journeyTimeInfo.date)));
                }
            }
        } else {
            b.append(AppUtils.toTitleCase(getString(2132017604)));
        }
        dateView.setText(b);
    }

    /**
     * Parcelable snapshot of the journey planner inputs, saved under jplanner_state. writeToParcel
     * writes fromAddress, fromHint, fromText, then toAddress, toText, toHint, arriveBy as one byte
     * and the date as millis or -1 for null; the creator must read them in exactly this order,
     * where the to text and hint come in the reverse order of the from ones.
     */
    public static class JourneyPlannerState implements Parcelable {
        public static final Parcelable.Creator<JourneyPlannerState> CREATOR = new JourneyPlannerStateCreator();
        public String fromText;
        public JourneyAddressActivity.Result toAddress;
        public String toText;
        public String toHint;
        public boolean arriveBy;
        public Date departureDate;
        public JourneyAddressActivity.Result fromAddress;
        public String fromHint;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.fromAddress, flags);
            dest.writeString(this.fromHint);
            dest.writeString(this.fromText);

            dest.writeParcelable(this.toAddress, flags);
            dest.writeString(this.toText);
            dest.writeString(this.toHint);
            dest.writeByte(this.arriveBy ? (byte) 1 : (byte) 0);
            dest.writeLong(this.departureDate != null ? this.departureDate.getTime() : -1L);
        }
    }

    /**
     * Holds a JSON object with version, show and news keys; SerializedName ties each field to its
     * key, so renaming a field keeps the mapping.
     */
    public class RemoteConfig {
        @SerializedName("version")
        public String version;
        @SerializedName("show")
        public boolean show;
        @SerializedName("news")
        public List<String> news;
    }
}
