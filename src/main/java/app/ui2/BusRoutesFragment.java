/*
 * Lists the directions of a route through a LineDirectionAdapter and handles that list's
 * context-menu choices. onAttach casts the host to BusRoutesFragmentCallbacks and builds the
 * adapter from the "routeType" argument, so both exist before onCreateView binds the adapter. The
 * static handleContextMenu is called from dialog click listeners with the chosen menu id. It adds
 * a stop to favourites, asks the host to show a map, or opens street view, and then logs an
 * analytics label. Several paths cast the callbacks to BusRoutesActivity, so the host must be that
 * activity.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import alerts.LineDirectionAdapter;
import alerts.LineDirectionState;

import app.stops.StopListStore;
import app.stops.viewmodel.StopListViewModel;
import app.util.AppUtils;

import listeners.DirectionListener;

import app.error.AppErrorHandler;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.StreetViewActivity;
import org.calrera.models.LineDirection;

import prefs.PrefsNames;


public class BusRoutesFragment extends Fragment {
    /**
     * Built in onAttach; handleContextMenu uses it to resolve a StopID to its LineDirection and to
     * refresh the favourite flags.
     */
    public LineDirectionAdapter adapter;
    public BusRoutesFragmentCallbacks callbacks;
    /**
     * Created with the fragment, so it already exists when onAttach hands it to the adapter.
     */
    public final DirectionListener menuListener = new DirectionListener(this);
    public boolean hasWaitingTimes = false;

    /**
     * i5 is the menu id picked in the dialog, and each id test below runs independently. str
     * carries the analytics label forward, and an empty StopID returns before anything runs or is
     * logged.
     */
    public static void handleContextMenu(BusRoutesFragment fragment, int i5, StopID stopID) {
        String str;
        String str2;
        if (stopID.isEmpty()) {
            return;
        }
        boolean z4 = true;
        if (i5 == 2132017182) {
            str = "ADD_FAVOURITES";
            // A stop already in cacheStore is not added again; the else branch only shows a toast,
            // but "ADD_FAVOURITES" is still logged.
            if (ProbusApp.instance.cacheStore.getStopOrNull(stopID) == null) {
                LineDirection lineDirection = fragment.adapter.findDirection(stopID);
                String str3 = lineDirection.lineName;
                String str4 = lineDirection.lineColor;
                // With a null line name nothing is added and no toast appears, yet the label is
                // still logged.
                if (str3 != null) {
                    StopListManager$StopItem stopItem = new StopListManager$StopItem();
                    stopItem.stopId = stopID;
                    stopItem.name = str3;
                    stopItem.customName = "";
                    String str5 = lineDirection.destination;
                    if (str5 != null) {
                        stopItem.locality = str5;
                    }
                    if (!TextUtils.isEmpty(str4)) {
                        stopItem.suburb = str4;
                    }
                    // -1.0 in either coordinate means "no position", so both are copied only
                    // together; e.g. longitude 2.17 with latitude -1.0 leaves the item's
                    // coordinates untouched.
                    double d5 = lineDirection.longitude;
                    if (d5 != -1.0) {
                        double d6 = lineDirection.latitude;
                        if (d6 != -1.0) {
                            stopItem.longitude = d5;
                            stopItem.latitude = d6;
                        }
                    }
                    // The key matches the default key that ViewModelProvider.get(Class) builds, so
                    // this returns the same StopListViewModel instance that other code on this
                    // fragment's store would get.
                    ViewModelProvider provider = new ViewModelProvider(fragment.getViewModelStore(), fragment.getDefaultViewModelProviderFactory(), fragment.getDefaultViewModelCreationExtras());
                    String qualifiedName = StopListViewModel.class.getCanonicalName();
                    if (qualifiedName == null) {
                        AppErrorHandler.fail("Local and anonymous classes can not be ViewModels");
                        return;
                    }
                    ((StopListViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), StopListViewModel.class)).addStop(stopItem);
                    LineDirectionAdapter directionAdapter = fragment.adapter;
                    StopListStore stopListStore = ProbusApp.instance.cacheStore;
                    // Each row's isFavorite flag is recomputed from cacheStore, then all rows are
                    // redrawn.
                    Iterator<LineDirectionState> it = directionAdapter.items.iterator();
                    while (it.hasNext()) {
                        LineDirectionState adapterItem = it.next();
                        adapterItem.isFavorite = stopListStore.getStopOrNull(adapterItem.lineDirection.stopId) != null;
                    }
                    directionAdapter.notifyDataSetChanged();
                    Toast.makeText(fragment.getActivity(), 2132017343, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.getActivity(), 2132017767, Toast.LENGTH_LONG).show();
            }
        } else {
            str = null;
        }
        if (i5 == 2132017707) {
            ((BusRoutesActivity) fragment.callbacks).showMapFragment(stopID);
            str = "SHOW_MAP";
        }
        if (i5 == 2132017708) {
            try {
                LineDirection lineDirection2 = fragment.adapter.findDirection(stopID);
                // Street view needs a found direction with both coordinates set; otherwise nothing
                // opens, but "STREET_VIEW" is still logged.
                if (lineDirection2 != null && lineDirection2.longitude != -1.0 && lineDirection2.latitude != -1.0) {
                    Context activity = fragment.getActivity();
                    if (activity != null) {
                        // z4 stays true when the fragment has no activity. Otherwise it takes the
                        // "subscription_premium" preference, which defaults to false.
                        Context applicationContext = activity.getApplicationContext();
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(applicationContext), 0);
                        z4 = sharedPreferences.getBoolean("subscription_premium", false);
                    }
                    // When the flag is false, AppUtils.openStreetView is called with the
                    // coordinates; when it is true, openStreetView launches StreetViewActivity.
                    if (!z4) {
                        AppUtils.openStreetView(fragment.getActivity(), lineDirection2.latitude, lineDirection2.longitude);
                    } else {
                        fragment.openStreetView(lineDirection2);
                    }
                }
            } catch (Exception e) {
                // Any exception on this path ends in a generic error toast, shown only while the
                // fragment is still attached.
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), R.string.generic_error, Toast.LENGTH_LONG).show();
                }
            }
            str2 = "STREET_VIEW";
        } else {
            str2 = str;
        }
        // Only ids that matched a branch set a label, so unknown ids log nothing.
        if (str2 != null) {
            AppUtils.logAnalyticsEvent("BUS_ROUTES_CTX_MENU", str2);
        }
    }

    /**
     * Starts StreetViewActivity with "coords" as {latitude, longitude} and a "title" built from
     * the title-cased line name. A non-empty destination is appended in parentheses, e.g.
     * destination "Airport" adds " (Airport)".
     */
    public final void openStreetView(LineDirection selectedDir) {
        double[] coords = new double[]{selectedDir.latitude, selectedDir.longitude};
        Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        intent.putExtra("coords", coords);
        StringBuilder sb = new StringBuilder();
        sb.append(AppUtils.toTitleCase(selectedDir.lineName.toLowerCase()));
        String destination = selectedDir.destination;
        if (destination != null && !destination.isEmpty()) {
            sb.append(" (");
            sb.append(selectedDir.destination);
            sb.append(")");
        }
        intent.putExtra("title", sb.toString());
        startActivity(intent);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BusRoutesFragmentCallbacks.
        this.callbacks = (BusRoutesFragmentCallbacks) context;
        // Requires an argument bundle; its "routeType" value is passed to the adapter.
        this.adapter = new LineDirectionAdapter(getActivity(), getArguments().getString("routeType"), this.menuListener);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the argument is missing, it defaults to true.
        this.hasWaitingTimes = getArguments().getBoolean("hasWaitingTimes", true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(2131558443, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(2131361800);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
        return viewInflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // callbacks is null only before onAttach. When set, the host activity is put into theme
        // mode 1, retitled, has its route views refreshed, and has its options menu rebuilt.
        BusRoutesFragmentCallbacks fragmentCallbacks = this.callbacks;
        if (fragmentCallbacks != null) {
            BusRoutesActivity activity = (BusRoutesActivity) fragmentCallbacks;
            activity.themeMode = 1;
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(2132017241);
            }
            activity.updateRouteViews();
            activity.invalidateOptionsMenu();
        }
    }
}
