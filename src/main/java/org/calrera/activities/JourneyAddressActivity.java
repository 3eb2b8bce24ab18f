/*
 * Lets the user choose a journey endpoint by typing into addressInput and picking from a list held
 * in the adapter. filterItems clears and rebuilds adapter.items with shortcut rows, and
 * addSearchResults only appends, so for a given query it must run after filterItems. Results come
 * back through onActivityResult. For request 1, the chosen address and coords are returned to the
 * caller as a Result parcel. For request 2, a home or work location chosen through openPlacePicker
 * is saved, and the pickingHome flag set by openPlacePicker decides which one. onCreate opens the
 * stop database and onDestroy closes it.
 */
package org.calrera.activities;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import loaders.StatusLoader;
import app.journey2.LocalStore;
import app.journey2.NamedLocation;
import app.journey2.RecentJourney;
import app.journey2.StopRepository;
import app.stops.viewmodel.StatusViewModel;
import app.util.AppUtils;
import app.ui3.BaseActivity;
import app.ui3.DrawerItem;
import app.ui3.EditorActionHandler;
import app.ui3.JourneyAddressAdapter;
import app.ui3.JourneyAddressClickListener;
import app.ui3.JourneyAddressObserver;
import app.ui3.JourneyAddressTextWatcher;
import androidx.lifecycle.ViewModelProvider;
import id.AddressType;
import com.google.gson.Gson;
import coroutines.CoroutineLauncher;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.utils.StadiaPlacesClient;
import app.error.AppErrorHandler;
import settings.FilterSettings;
import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;
import insets.ResultCallback;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class JourneyAddressActivity extends BaseActivity {
    // True when str2 occurs in str at the start or right after a word separator
    public static boolean matchesWordStart(String str, String str2) {
        // Only the first occurrence is checked: for "estate station" and "sta", index 1 follows
        // 'e', so the result is false even though "station" would match. An empty str2 gives index
        // 0 and so true.
        int indexOf = str.indexOf(str2);
        if (indexOf == 0) {
            return true;
        }
        // indexOf returns -1 when str2 is absent.
        if (indexOf <= 0) {
            return false;
        }
        char charAt = str.charAt(indexOf - 1);
        return charAt == ' ' || charAt == '/' || charAt == '-' || charAt == '(';
    }

    /**
     * Returned to the caller under the extra "org.calrera.result".
     */
    public static class Result implements Parcelable {
        public static final Parcelable.Creator<Result> CREATOR = new JourneyAddressResultCreator();
        /**
         * Carries the caller's journey_input_id back unchanged, so the caller can tell which input
         * field the result belongs to.
         */
        public int inputId;
        public boolean isFrom;
        public int type;
        public String address;
        public String coords;

        @Override
        public final int describeContents() {
            return 0;
        }

        public Result(int i, boolean z) {
            this.address = "";
            this.coords = "";
            this.inputId = -1;
            this.type = i;
            this.isFrom = z;
        }

        /**
         * Leaves address and coords null and inputId 0, the Java defaults, unlike the two-argument
         * constructor.
         */
        public Result() {
        }

        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            // Fields are written in the order address, coords, isFrom, type, inputId, and whatever
            // reads the parcel must use the same order.
            parcel.writeString(this.address);
            parcel.writeString(this.coords);
            parcel.writeByte(this.isFrom ? (byte) 1 : 0);
            int type = this.type;
            // The raw type is not written. 0 becomes -1, and any other value is converted by
            // FilterSettings.ordinal.
            parcel.writeInt(type == 0 ? -1 : FilterSettings.ordinal(type));
            parcel.writeInt(this.inputId);
        }
    }

    public static final int DEFAULT_STATE = 0;
    public StadiaPlacesClient placesHelper;
    /**
     * RecentJourney entries read by addSearchResults; while this is null, no recent-journey rows
     * are appended.
     */
    public List searchResults;
    public boolean isLocationEnabled;
    public StopRepository database;
    public final HashMap cache = new HashMap();
    public View clearButton;
    public View emptyView = null;
    public JourneyAddressAdapter adapter = null;
    public boolean isFrom = false;
    public int inputId = -1;
    public boolean showPosition = false;
    public EditText addressInput = null;
    /**
     * Normalised to "" in onCreate, so the isEmpty checks on it never see null.
     */
    public String initialAddress = null;
    /**
     * Name of the saved home location, with "" meaning none is saved; filterItems calls isEmpty on
     * it, so it must not be null.
     */
    public String homeAddress = null;
    public String workAddress = null;
    /**
     * Set by openPlacePicker and read when request 2 returns, to decide whether the chosen
     * location replaces home or work.
     */
    public boolean pickingHome = false;
    public volatile boolean loading = false;

    /**
     * A true argument picks the work location and false picks home. The current address is
     * pre-filled as the search text, and request code 2 routes the answer to the second branch of
     * onActivityResult.
     */
    public final void openPlacePicker(boolean z) {
        this.pickingHome = !z;
        String string;
        String str;
        if (z) {
            str = getString(R.string.pick_work_location);
            string = this.workAddress;
        } else {
            str = getString(R.string.pick_home_location);
            string = this.homeAddress;
        }
        Intent intent = new Intent(this, PlacesAutoCompleteActivity.class);
        intent.putExtra("title_hint", str);
        intent.putExtra("search_text", string);
        startActivityForResult(intent, 2);
    }

    /**
     * Rebuilds the adapter rows for a query. With a blank query, both shortcut rows are listed
     * even when their addresses are empty. Otherwise a shortcut is kept only if its label or its
     * address matches at a word start: home "12 Park Lane" is kept for "park" (index 3, after a
     * space) but dropped for "ark" (index 4, after 'P').
     */
    public final void filterItems(CharSequence charSequence) {
        String str;
        String str2;
        // Matching uses the trimmed, lower-cased text, while the adapter stores the raw text
        // below. A whitespace-only query therefore matches as blank, giving both addresses, yet
        // takes the non-empty branch, so only saved home or work rows appear, without the
        // departures and current-location rows.
        String obj = charSequence.toString().trim().toLowerCase();
        if (obj.isEmpty()) {
            str2 = this.homeAddress;
            str = this.workAddress;
        } else {
            String string = getString(R.string.navlabel_home);
            String string2 = getString(R.string.navlabel_work);
            String str3 = "";
            if (!this.homeAddress.isEmpty()) {
                str2 = (matchesWordStart(string.toLowerCase(), obj) || matchesWordStart(this.homeAddress.toLowerCase(), obj)) ? this.homeAddress : "";
            } else {
                str2 = "";
            }
            if (!this.workAddress.isEmpty()) {
                if (matchesWordStart(string2.toLowerCase(), obj)) {
                    str = this.workAddress;
                } else {
                    if (matchesWordStart(this.workAddress.toLowerCase(), obj)) {
                        str3 = this.workAddress;
                    }
                    str = str3;
                }
            } else {
                str = "";
            }
        }
        JourneyAddressAdapter journeyAddressAdapter = this.adapter;
        boolean z = this.showPosition;
        Context context = journeyAddressAdapter.activity;
        String str4 = journeyAddressAdapter.toHint;
        String str5 = journeyAddressAdapter.fromHint;
        ArrayList arrayList = journeyAddressAdapter.items;
        // Clearing first makes this the method that starts a new list; anything added earlier is
        // discarded.
        arrayList.clear();
        journeyAddressAdapter.query = charSequence.toString();
        if (TextUtils.isEmpty(journeyAddressAdapter.query)) {
            // Row ids matter elsewhere: 2 is the home row and 3 is the work row, and
            // onActivityResult finds them by these ids to refresh their subtitles.
            arrayList.add(new DrawerItem(context.getString(R.string.tab_bar_latest_departures_title), "", journeyAddressAdapter.tramIcon, 8));
            if (z) {
                // With no last known address, the current-location row gets an empty subtitle.
                Address address = (Address) ProbusApp.instance.settingsStore.lastAddress;
                arrayList.add(new DrawerItem(context.getString(R.string.current_location_title), address != null ? AppUtils.formatAddress(address) : "", journeyAddressAdapter.walkIcon, 1));
            }
            arrayList.add(new DrawerItem(str5, str2, journeyAddressAdapter.scaledIcons.get(0), 2));
            arrayList.add(new DrawerItem(str4, str, journeyAddressAdapter.busIcon, 3));
            return;
        }
        if (!str2.isEmpty()) {
            arrayList.add(new DrawerItem(str5, str2, journeyAddressAdapter.scaledIcons.get(0), 2));
        }
        if (str.isEmpty()) {
            return;
        }
        arrayList.add(new DrawerItem(str4, str, journeyAddressAdapter.busIcon, 3));
    }

    /**
     * Appends a "recent journeys" section built from both endpoints of every recent journey whose
     * address type is COORDS. Each candidate is title-cased, tagged with altAddress and given row
     * id 6. With a blank query, every candidate not already collected is kept. Otherwise the title
     * must contain the query anywhere, so "stat" matches "Central Station".
     */
    public final void addSearchResults(CharSequence charSequence) {
        List list = this.searchResults;
        if (list == null) {
            return;
        }
        JourneyAddressAdapter journeyAddressAdapter = this.adapter;
        ArrayList arrayList = journeyAddressAdapter.items;
        String lowerCase = charSequence.toString().trim().toLowerCase();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RecentJourney recentJourney = (RecentJourney) it.next();
            DataRetriever$JourneyPlannerInput.Address address = recentJourney.from;
            DataRetriever$JourneyPlannerInput.Address address2 = recentJourney.to;
            AddressType addressType = address.type;
            AddressType addressType2 = AddressType.COORDS;
            if (addressType == addressType2) {
                String title = AppUtils.toTitleCase(address.address);
                DrawerItem drawerItem = new DrawerItem(title, "", journeyAddressAdapter.stopIcon, 6);
                drawerItem.tag = recentJourney.from.altAddress;
                // This packs the same blank-query and match rules that the destination endpoint
                // spells out below, and containsItem keeps the same place from appearing twice.
                if (TextUtils.isEmpty(lowerCase) ? !JourneyAddressAdapter.containsItem(drawerItem, arrayList2) : title.toLowerCase().contains(lowerCase) && !JourneyAddressAdapter.containsItem(drawerItem, arrayList2)) {
                    arrayList2.add(drawerItem);
                }
            }
            if (address2.type == addressType2) {
                String title2 = AppUtils.toTitleCase(address2.address);
                DrawerItem drawerItem2 = new DrawerItem(title2, "", journeyAddressAdapter.stopIcon, 6);
                drawerItem2.tag = address2.altAddress;
                if (TextUtils.isEmpty(lowerCase)) {
                    if (!JourneyAddressAdapter.containsItem(drawerItem2, arrayList2)) {
                        arrayList2.add(drawerItem2);
                    }
                } else if (title2.toLowerCase().contains(lowerCase) && !JourneyAddressAdapter.containsItem(drawerItem2, arrayList2)) {
                    arrayList2.add(drawerItem2);
                }
            }
        }
        // No section header (row id 9) is added when nothing matched, so an empty section never
        // appears.
        if (arrayList2.isEmpty()) {
            return;
        }
        arrayList.add(new DrawerItem(journeyAddressAdapter.activity.getString(R.string.section_recent_journeys), "", null, 9));
        arrayList.addAll(arrayList2);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // With no result data, neither request can be handled, so the method returns without
        // changes.
        if (intent == null) {
            return;
        }
        // Request 1 does not check the result code; it only requires both address and coords to be
        // non-empty. It then returns a Result of type 6 with RESULT_OK (-1) and closes this
        // screen.
        if (i == 1) {
            String stringExtra = intent.getStringExtra("address");
            String stringExtra2 = intent.getStringExtra("coords");
            if (TextUtils.isEmpty(stringExtra) || TextUtils.isEmpty(stringExtra2)) {
                return;
            }
            Result result = new Result(6, this.isFrom);
            result.address = stringExtra;
            result.coords = stringExtra2;
            result.inputId = this.inputId;
            Intent intent2 = new Intent();
            intent2.putExtra("org.calrera.result", result);
            setResult(-1, intent2);
            finish();
            return;
        }
        // Request 2 is the home or work picker started by openPlacePicker, and only RESULT_OK is
        // accepted.
        if (i != 2 || i2 != -1) {
            return;
        }
        // The coordinates may be absent; the location is still saved with whatever value arrives.
        LatLng latLng = (LatLng) intent.getParcelableExtra("coords");
        String stringExtra3 = intent.getStringExtra("address");
        if (stringExtra3 == null) {
            return;
        }
        ProbusApp probusApp = ProbusApp.instance;
        LocalStore localStore = probusApp.localStore;
        NamedLocation namedLocation = new NamedLocation(stringExtra3, latLng);
        boolean z = this.pickingHome;
        try {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(probusApp).edit();
            // The location is serialised to JSON under the home or work key, and a failure here is
            // ignored so the LocalStore update below still runs.
            edit.putString(z ? "org.calrera.home_address" : "org.calrera.work_address", new Gson().toJson(namedLocation));
            edit.apply();
        } catch (Exception unused) {
        }
        if (this.pickingHome) {
            this.homeAddress = stringExtra3;
            AddressType addressType = AddressType.HOME;
            localStore.saveAddress(addressType, namedLocation);
        } else {
            this.workAddress = stringExtra3;
            AddressType addressType2 = AddressType.WORK;
            localStore.saveAddress(addressType2, namedLocation);
        }
        JourneyAddressAdapter journeyAddressAdapter = this.adapter;
        String str = this.homeAddress;
        String str2 = this.workAddress;
        // The loop stops once both the home and work rows have been updated. In a filtered list
        // one or both may be missing, and then the whole list is scanned.
        int i3 = 0;
        for (Object item : journeyAddressAdapter.items) {
            DrawerItem drawerItem = (DrawerItem) item;
            int i4 = drawerItem.itemId;
            if (i4 == 2) {
                drawerItem.subtitle = str;
                i3++;
            }
            if (i4 == 3) {
                drawerItem.subtitle = str2;
                i3++;
            }
            if (i3 == 2) {
                break;
            }
        }
        journeyAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.database = ProbusApp.instance.createDependencies();
        // Both saved names are loaded before the first filterItems call, which needs them to be
        // non-null.
        this.workAddress = AppUtils.getSavedAddress(false).name;
        this.homeAddress = AppUtils.getSavedAddress(true).name;
        setContentView(R.layout.journey_address);
        this.inputId = getIntent().getIntExtra("journey_input_id", -1);
        this.isFrom = getIntent().getBooleanExtra("journey_input_is_from", false);
        // Defaults when the extras are missing: no input id (-1), the "to" side, and the
        // current-location row shown.
        this.showPosition = getIntent().getBooleanExtra("journey_input_show_pos", true);
        EditText editText = (EditText) findViewById(R.id.addressInput);
        this.addressInput = editText;
        editText.setHint(getString(this.isFrom ? R.string.from_hint : R.string.to_hint));
        this.addressInput.setOnEditorActionListener(new EditorActionHandler(this, 0));
        View findViewById = findViewById(R.id.clean);
        this.clearButton = findViewById;
        findViewById.setOnClickListener(new JourneyAddressClickListener(this, 0));
        ((ImageButton) findViewById(R.id.position)).setOnClickListener(new JourneyAddressClickListener(this, 1));
        this.emptyView = findViewById(R.id.emptyLayout);
        JourneyAddressAdapter journeyAddressAdapter = new JourneyAddressAdapter(this, new JourneyAddressObserver(this));
        this.adapter = journeyAddressAdapter;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(journeyAddressAdapter);
        // Orientation 1 is vertical, which draws a divider between the stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        ResultCallback resultCallback = new ResultCallback(14);
        WeakHashMap weakHashMap = ViewCompatHelper.weakViewMap;
        ViewTreeHelper.setOnApplyWindowInsetsListener(recyclerView, resultCallback);
        String stringExtra = getIntent().getStringExtra("journey_input_address");
        this.initialAddress = stringExtra;
        if (stringExtra == null) {
            this.initialAddress = "";
        }
        // The watcher is attached before setText, so it also receives the initial text as a
        // change.
        this.addressInput.addTextChangedListener(new JourneyAddressTextWatcher(this));
        this.addressInput.setText(this.initialAddress);
        EditText editText2 = this.addressInput;
        // Puts the cursor after the pre-filled address.
        editText2.setSelection(editText2.length());
        this.placesHelper = new StadiaPlacesClient(this);
        filterItems(this.initialAddress);
        // The clear button shows only when there is initial text.
        this.clearButton.setVisibility(this.initialAddress.isEmpty() ? View.GONE : View.VISIBLE);
        BaseActivity.applyStatusBarScrim(this, false, false);
        View findViewById2 = findViewById(R.id.recycler_view);
        ResultCallback resultCallback2 = new ResultCallback(13);
        ViewTreeHelper.setOnApplyWindowInsetsListener(findViewById2, resultCallback2);
        this.isLocationEnabled = AppUtils.isFirebaseTestLab(this);
        // This builds the ViewModel lookup by hand with the same default key that
        // ViewModelProvider.get(Class) uses, so it returns the StatusViewModel instance scoped to
        // this activity.
        ViewModelProvider viewTypeMapping = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        KClass kotlinClass = Reflection.getOrCreateKotlinClass(StatusViewModel.class);
        String qualifiedName = kotlinClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key could be formed for them.
        if (qualifiedName == null) {
            AppErrorHandler.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        StatusViewModel statusViewModel = (StatusViewModel) viewTypeMapping.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
        // Observing with the activity as lifecycle owner delivers loading-state updates only while
        // the screen is active.
        statusViewModel.exposedLoadingState.observe(this, new JourneyAddressObserver(this));
        // The loader runs in the ViewModel's scope, so it is cancelled when that ViewModel is
        // cleared rather than when the activity is recreated.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(statusViewModel), null, new StatusLoader(statusViewModel, null, 9), 3);
    }

    @Override
    public final void onDestroy() {
        // Closes the repository created in onCreate before the base class tears the activity down.
        this.database.close();
        super.onDestroy();
    }
}
