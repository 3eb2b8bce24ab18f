/*
 * Shows nearby stops as markers on a Google map, taking them from intent extras or rebuilding them
 * from saved stop ids after a recreate. setupMap draws only once both the map (onMapReady) and the
 * view size (onGlobalLayout, or a non-zero size at creation) are ready, so whichever callback
 * arrives last does the drawing. A user gesture sets cameraMovedByUser, and the next camera idle
 * starts a background NearStopsRunnable for the new area. Tapping a marker's info window asks
 * WaitingTimePresenter for that stop's waiting times; the running presenter is carried across
 * configuration changes in a PendingRequestHolder. Most lifecycle callbacks are forwarded to the
 * MapView inside try/catch blocks that swallow exceptions.
 */
package org.calrera.activities;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.LocationProviderKey;
import api.LocationSettingsKey;

import timing.TimeUtils;

import com.google.android.gms.internal.ads.he;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import presenter.ActivityPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.journey2.BroadcastIntents;
import app.journey2.StopRepository;
import app.journey2.WaitingTimePresenter;
import app.journey2.WaitingTimeRequest;

import lorrirex.LocationClient;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.retrieval.AbstractStopInfoRetriever$StopInfo;
import org.calrera.utils.AdBannerManager;
import org.calrera.utils.MarkerBitmapFactory;

import tasks.LocationApiKeys;
import tasks.LocationTask;

import app.ui3.ActivityWithUiState;
import app.ui3.BaseActivity;
import app.ui3.NearStopMapCallbacks;
import app.ui3.NearStopMapClickListener;
import app.ui3.NearStopsRunnable;
import app.ui3.PendingRequestHolder;
import app.ui3.StopInfoWindowAdapter;

import app.util.AppUtils;
import app.util2.CoroutineUtils;

public class NearStopMapActivity extends ActivityWithUiState implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener, ViewTreeObserver.OnGlobalLayoutListener,
        GoogleMap.OnCameraIdleListener {
    public static final int DEFAULT_STATE;
    /**
     * Filled by setupMap with one marker per drawn stop. Its keys are what onSaveInstanceState
     * stores as "stops", so only stops that passed the distance filter survive a recreate.
     */
    public final HashMap<StopID, Marker> stopMarkers = new HashMap<>();
    /**
     * Comes from the "org.calrera.lines" extra, or is rebuilt from saved stop ids through
     * StopRepository; when null, setupMap draws no markers.
     */
    public ArrayList<AbstractStopInfoRetriever$StopInfo> stops = null;
    public AdBannerManager locationTracker = null;
    public GoogleMap map = null;
    /**
     * The presenter doing the current request, set by onInfoWindowClick or restored from
     * PendingRequestHolder; onDestroy hides its progress.
     */
    public ActivityPresenter activeTask = null;
    public final he receiver = new he(13, this);
    public StopID selectedStop = null;
    public String agencyName = null;
    public MapView mapView = null;
    public boolean trafficEnabled = false;
    /**
     * Set when a gesture starts and cleared on the next idle, so only user moves trigger a reload
     * and the moveCamera calls in setupMap do not.
     */
    public boolean cameraMovedByUser = false;
    /**
     * Camera target taken at gesture start and at save time, and restored from "mapcenter";
     * setupMap re-centres on it.
     */
    public LatLng mapCenter = null;
    public ExtendedFloatingActionButton trafficFab;
    /**
     * Read from string resources in onCreate; reference point for the 80 km stop filter.
     */
    public double homeLatitude;
    public double homeLongitude;
    public String address = null;
    public String selectedLine = null;
    public LocationClient stopsPresenter;
    /**
     * setupMap does nothing until both this and mapReady are true.
     */
    public boolean mapLayoutReady = false;
    public boolean mapReady = false;
    public ExtendedFloatingActionButton locationFab;
    /**
     * Starting at creation time means a denial that arrives less than 500 TimeUtils units after
     * creation, or after the previous denial, opens the app settings.
     */
    public long lastPermissionDeniedTime = TimeUtils.now();

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Runs from both onMapReady and onGlobalLayout and returns early unless the activity is alive,
     * the map exists and the layout is measured.
     */
    public final void setupMap() {
        if (isFinishing())
            return;

        if (this.map == null || !this.mapLayoutReady || !this.mapReady)
            return;

        // If the night style cannot be loaded the exception is dropped and the map keeps its
        // default style.
        try {
            if (AppUtils.isNightMode(this))
                this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_night));
        } catch (Exception ignored) {
        }

        GoogleMap map = this.map;
        this.map = map;
        map.getUiSettings().setCompassEnabled(true);
        this.map.getUiSettings().setRotateGesturesEnabled(true);
        this.map.setOnInfoWindowClickListener(this);
        this.map.setIndoorEnabled(false);
        this.map.setOnInfoWindowCloseListener(new NearStopMapCallbacks(this));
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.setInfoWindowAdapter(new StopInfoWindowAdapter(this));

        // Padding of 8 dp left and right and 78 dp on top; map padding shifts where the camera
        // centres and where bounds are fitted.
        int p = AppUtils.dpToPx(getApplicationContext(), 8.0f);
        int t = AppUtils.dpToPx(getApplicationContext(), 78.0f);

        this.map.setPadding(p, t, p, 0);

        if (this.map != null) {
            try {
                // setMyLocationEnabled throws SecurityException without location permission; the
                // catch leaves the map without the location layer. The built-in location button is
                // hidden.
                if (!this.map.isMyLocationEnabled()) {
                    this.map.setMyLocationEnabled(true);
                    this.map.getUiSettings().setMyLocationButtonEnabled(false);
                }
            } catch (SecurityException ignored) {
            }
            Marker markerW = null;
            LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            ArrayList<AbstractStopInfoRetriever$StopInfo> stopsList = this.stops;
            HashMap<StopID, Marker> stopMarkers = this.stopMarkers;

            if (stopsList != null) {
                for (AbstractStopInfoRetriever$StopInfo s : stopsList) {
                    double lat1 = s.latitude;
                    double lng1 = s.longitude;

                    // If distanceBetween throws, d stays -1, which is not above 80000, so the stop
                    // is still drawn.
                    int d = -1;
                    // A -1 in either coordinate marks an unknown position and the stop is skipped.
                    // Example: a stop 95 km from the default position gives d = 95000 > 80000 and
                    // is skipped too.
                    if (lat1 != -1 && lng1 != -1) {

                        try {
                            float[] distance = new float[1];
                            Location.distanceBetween(lat1, lng1, homeLatitude, homeLongitude, distance);
                            d = (int) distance[0];
                        } catch (Exception ignored) {
                        }
                        // skip stops more than 80 km away from the default position
                        if (d > 80000) {
                            Objects.toString(s.stopId);
                            continue;
                        }
                    } else {
                        Objects.toString(s.stopId);
                        continue;
                    }


                    // Title is an optional "(lineType) " prefix, the name lower-cased with
                    // Locale.UK and passed through toTitleCase, then " (ID code)" when the stop
                    // code is non-empty.
                    String snippet = (TextUtils.isEmpty(s.lineType) ? "" : "(" + s.lineType + ") ") + AppUtils.toTitleCase(s.name.toLowerCase(Locale.UK));
                    String code = s.stopId.code;
                    if (!TextUtils.isEmpty(code)) {
                        snippet += " (ID " + code + ")";
                    }

                    String towards = TextUtils.isEmpty(s.description) ? "" :
                            AppUtils.toTitleCase(s.description);

                    // Routes are upper-cased and each comma becomes " agencyName ", so routes
                    // "1,2" with agency "X" give "1 X 2"; the destination text follows on a new
                    // line.
                    String indication = s.routes.toUpperCase().replace(",", " " + this.agencyName + " ") + "\n" + towards;
                    MarkerOptions markerO = new MarkerOptions()
                            .position(new LatLng(lat1, lng1))
                            .title(snippet)
                            .snippet(indication)
                            .flat(true);

                    // A centre anchor places the icon's middle on the stop; flat markers lie on
                    // the map and rotate with it.
                    markerO.anchor(0.5f, 0.5f);

                    // Only stopType 0 gets a generated bitmap from lineType and markerStyle; other
                    // types set no custom bitmap.
                    if (s.stopType == 0) {
                        markerO.icon(BitmapDescriptorFactory.fromBitmap(
                                MarkerBitmapFactory.createMarkerBitmap(this, s.lineType, s.markerStyle)));
                    } else {
                        markerO.icon(null);
                    }
                    // Only stops that were actually drawn extend the bounds used to frame the
                    // camera.
                    latLngBuilder.include(markerO.getPosition());
                    markerW = this.map.addMarker(markerO);
                    // The StopID tag lets onInfoWindowClick and the selected-stop lookup map a
                    // marker back to its stop.
                    markerW.setTag(s.stopId);
                    stopMarkers.put(s.stopId, markerW);
                }
            }

            LatLngBounds bounds = null;

            // LatLngBounds.Builder.build throws when no point was included; bounds then stays null
            // and the last-location branch below runs.
            try {
                bounds = latLngBuilder.build();
            } catch (Exception ignored) {
            }

            // onCameraMoveStarted reacts only to gestures, so the programmatic camera moves below
            // do not count as user moves.
            this.map.setOnCameraIdleListener(this);
            this.map.setOnCameraMoveStartedListener(this);

            if (bounds != null) {
                // Fits all markers first, then, when a centre was saved, pans to it at that zoom
                // and stores the exact target the map settled on.
                this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                if (this.mapCenter != null) {
                    this.map.moveCamera(CameraUpdateFactory.newLatLng(this.mapCenter));
                    this.mapCenter = this.map.getCameraPosition().target;
                }
            } else {
                // With no markers, the last stored location is the fallback centre, shown at zoom
                // 15; with neither, the camera stays where it is.
                if (this.mapCenter == null) {
                    Location loc = (Location) ProbusApp.instance.settingsStore.lastLocation;

                    if (loc != null) {
                        this.mapCenter = new LatLng(loc.getLatitude(), loc.getLongitude());
                    }
                }
                if (this.mapCenter != null) {
                    this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.mapCenter, 15));
                }
            }

            // The selected stop comes from the "org.calrera.show" extra or saved state; if its
            // marker was filtered out, nothing opens.
            if (this.selectedStop != null && !this.selectedStop.isEmpty()) {
                Marker w = null;
                for (Map.Entry<StopID, Marker> entry : stopMarkers.entrySet()) {
                    if (this.selectedStop.equals(entry.getKey())) {
                        w = entry.getValue();
                        break;
                    }
                }
                if (w != null) {
                    w.showInfoWindow();
                    this.map.animateCamera(CameraUpdateFactory.newLatLng(w.getPosition()));
                }
            }
        }

        // The map is new after a recreate, so a saved traffic state has to be applied again.
        if (this.trafficEnabled) {
            updateTrafficButton(true);
        }
    }

    /**
     * Asks LocationClient for the last location; NearStopMapCallbacks handles both success and
     * failure on the main thread. Does nothing if the client was not created yet.
     */
    public final void subscribeLocation() {
        if (this.stopsPresenter != null) {
            final LocationTask key = this.stopsPresenter.getLastLocation();
            key.addOnSuccessListener(LocationApiKeys.MAIN_THREAD, new NearStopMapCallbacks(this));
            key.addOnFailureListener(LocationApiKeys.MAIN_THREAD, new NearStopMapCallbacks(this));
        }
    }

    /**
     * Shows the given address in the header.
     */
    public final void showAddress(String addressText) {

        // Sets icon for the address text view
        Drawable icon = this.getResources().getDrawable(R.drawable.ic_outline_arrow_right_alt_24, null);

        if (icon != null) {
            icon.setTint(this.getColor(R.color.accentButtonDefaultColor));
        }

        TextView addressTextView = this.findViewById(R.id.managed_or_recommended);
        View addressContainer = this.findViewById(R.id.nav_header);

        // Setting up labels to show the address
        // if their content is not empty
        if (!TextUtils.isEmpty(addressText)) {
            // The address is stored only when non-empty, so onSaveInstanceState writes "address"
            // only in that case; an empty value clears the text but leaves visibility and the
            // stored address unchanged.
            this.address = addressText;

            // Displays the address TextView
            addressTextView.setVisibility(View.VISIBLE);
            addressContainer.setVisibility(View.VISIBLE);

            addressTextView.setText(addressText);

            // Adds the icon next to the address
            if (icon != null) {
                addressTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            // Otherwise clears the text
        } else addressTextView.setText("");
    }

    /**
     * No-op while the map is null. Tints the traffic button and toggles the traffic layer but does
     * not change trafficEnabled.
     */
    public final void updateTrafficButton(boolean enabled) {
        if (this.map != null) {
            ColorStateList colorStateList = enabled ?
                    ColorStateList.valueOf(this.getColor(R.color.colorSemiPrimaryDark)) :
                    ColorStateList.valueOf(this.getColor(R.color.grey));

            this.trafficFab.setIconTint(colorStateList);
            this.map.setTrafficEnabled(enabled);
        }
    }

    /**
     * A null center means "use the current camera target"; NearStopsRunnable gets both that target
     * and the original argument. Each call starts a new thread, and any exception here, such as a
     * null map, is dropped so no load starts.
     */
    public final void loadStopsAt(LatLng center) {
        try {
            LatLng centerNew = this.map.getCameraPosition().target;
            LatLng target = center != null ? center : centerNew;

            new Thread(new NearStopsRunnable(this, target, center)).start();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCameraIdle() {
        // Example: drag, so the flag is set, then idle, which clears it and loads stops around the
        // new camera target; a later programmatic move and idle loads nothing.
        if (this.cameraMovedByUser) {
            this.cameraMovedByUser = false;
            this.loadStopsAt(null);
        }
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        // Only REASON_GESTURE counts; animations started by the app or the API are ignored.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            this.mapCenter = this.map.getCameraPosition().target;
            this.cameraMovedByUser = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requests the latest map renderer; the result callback does nothing.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST,
                renderer -> {
                });

        this.agencyName = this.getString(R.string.initial_agency_name);
        // The default position comes from string resources; a non-numeric value would throw
        // NumberFormatException here.
        this.homeLatitude = Double.parseDouble(this.getString(R.string.default_position_lat));
        this.homeLongitude = Double.parseDouble(this.getString(R.string.default_position_lng));

        if (savedInstanceState != null) {
            this.trafficEnabled = savedInstanceState.getBoolean("traffic_state");
            this.address = savedInstanceState.getString("address", null);
        }

        // Read before the layout is set; it holds the presenter retained by
        // onRetainCustomNonConfigurationInstance before a configuration change.
        PendingRequestHolder requestHolder = (PendingRequestHolder) this.getLastCustomNonConfigurationInstance();
        this.setContentView(R.layout.activity_stop_map);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String title = getString(R.string.title_nearby);

        Bundle extras = this.getIntent().getExtras();

        if (extras != null) {
            String title2 = extras.getString("org.calrera.title");
            if (!TextUtils.isEmpty(title2)) {
                title = title2;
            }
        }

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(title);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Index 0 handles the toolbar navigation, 1 the traffic button and 2 the my-location
        // button.
        toolbar.setNavigationOnClickListener(new NearStopMapClickListener(this, 0));

        (this.trafficFab = this.findViewById(R.id.fab_traffic)).setOnClickListener(new NearStopMapClickListener(this, 1));
        this.findViewById(R.id.fab_my_location).setOnClickListener(new NearStopMapClickListener(this, 2));

        this.locationTracker = new AdBannerManager(this);

        String address = null;

        if (extras != null) {
            this.stops = extras.getParcelableArrayList("org.calrera.lines");
            this.selectedStop = extras.getParcelable("org.calrera.show");
            this.selectedLine = extras.getString("org.calrera.line", null);

            // Saved state overrides the extra, even when the saved value is null, because
            // "address" is only saved when non-empty.
            address = extras.getString("org.calrera.lines.me");
            if (savedInstanceState != null) {
                address = savedInstanceState.getString("address", null);
            }
        }
        showAddress(address);

        this.locationFab = this.findViewById(R.id.fab_my_location);
        BaseActivity.applyStatusBarScrim(this, true, true);

        // Re-points the surviving presenter at this new activity through a weak reference and
        // shows its progress again.
        if (requestHolder != null) {
            ActivityPresenter pendingTask = requestHolder.pendingTask;
            if (pendingTask != null) {
                this.activeTask = pendingTask;
                pendingTask.activityRef = new WeakReference<>(this);
                this.activeTask.showProgress();
            }
        }

        // Saved state overrides the extras for stops, selected line and selected stop; only
        // StopIDs were saved, so the full infos are reloaded and the repository is closed
        // afterwards.
        if (savedInstanceState != null) {
            ArrayList<StopID> oldStops = savedInstanceState.getParcelableArrayList("stops");
            StopRepository ps = ProbusApp.instance.createDependencies();
            this.stops = ps.getStopInfos(oldStops);
            ps.close();
            this.selectedLine = savedInstanceState.getString("selectedline", null);
            this.mapCenter = savedInstanceState.getParcelable("mapcenter");
            this.selectedStop = savedInstanceState.getParcelable("org.calrera.show");
        }

        this.mapView = this.findViewById(R.id.mapview);

        // Without Play Services the MapView is never created or bound, so setupMap never draws and
        // only an analytics failure event is logged.
        if (CoroutineUtils.checkPlayServices(this)) {
            this.mapView.onCreate(savedInstanceState);

            // A zero width or height means the view is not measured yet, so readiness waits for
            // the first global layout.
            if (this.mapView.getWidth() == 0 || this.mapView.getHeight() == 0) {
                this.mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else
                this.mapLayoutReady = true;
            this.mapView.getMapAsync(this);
        } else {
            AppUtils.logAnalyticsEvent("NEARBY_MAP", "FAILURE");
        }

        this.stopsPresenter = new LocationClient(this, this, LocationClient.API, LocationProviderKey.DEFAULT, LocationSettingsKey.DEFAULT);


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastIntents.BROADCAST_TOKEN_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, intentFilter);
    }

    @Override
    public final void onDestroy() {
        try {
            this.mapView.onDestroy();
        } catch (Exception ignored) {
        }
        this.locationTracker.destroyAd();
        if (this.activeTask != null) {
            this.activeTask.hideProgress();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public final void onGlobalLayout() {
        // Removed at once so the layout callback runs setupMap a single time.
        this.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.mapLayoutReady = true;
        setupMap();
    }

    @Override
    public final void onInfoWindowClick(Marker m) {
        StopID stop = (StopID) m.getTag();
        if (stop != null) {
            try {
                ArrayList<StopID> stops = new ArrayList<>();
                stops.add(stop);
                // A request for just the tapped stop; storing the presenter in activeTask lets it
                // survive a rotation.
                WaitingTimeRequest wrc = new WaitingTimeRequest();
                wrc.stopIds = stops;
                WaitingTimePresenter agi = new WaitingTimePresenter(this);
                this.activeTask = agi;
                agi.loadWaitingTimes(wrc);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            this.mapView.onLowMemory();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.mapReady = true;
        setupMap();
    }

    @Override
    public final void onPause() {
        this.locationTracker.pauseAd();
        try {
            this.mapView.onPause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            long thisTime = TimeUtils.now();
            long diff = thisTime - this.lastPermissionDeniedTime;
            if (diff > 0 && diff < 500) {
                AppUtils.openAppSettings(this);
            }
            this.lastPermissionDeniedTime = thisTime;
        } else if (requestCode == 10 && grantResults.length > 0) {
            this.subscribeLocation();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            this.mapView.onResume();
        } catch (Exception ignored) {
        }
        // Permission is checked on every resume, so the button icon follows changes made outside
        // the app.
        boolean hasLocationPermission = AppUtils.hasLocationPermission(this);

        this.locationFab.setIconResource(hasLocationPermission ? R.drawable.ic_my_location :
                R.drawable.ic_navigation);
        this.locationTracker.resumeAd();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            this.mapView.onSaveInstanceState(outState);
        } catch (Exception ignored) {
        }
        outState.putBoolean("traffic_state", this.trafficEnabled);
        // Only drawn stops are saved; onCreate rebuilds this.stops from these ids.
        outState.putParcelableArrayList("stops", new ArrayList<>(this.stopMarkers.keySet()));
        if (this.address != null) {
            outState.putString("address", this.address);
        }
        if (this.selectedLine != null) {
            outState.putString("selectedline", this.selectedLine);
        }
        // Saved even when null, so a recreate clears any selection that came from the intent.
        outState.putParcelable("org.calrera.show", this.selectedStop);
        if (this.map != null) {
            // Refreshed from the live camera so setupMap re-centres on the same spot after a
            // recreate.
            this.mapCenter = this.map.getCameraPosition().target;
            if (this.mapCenter != null) {
                outState.putParcelable("mapcenter", this.mapCenter);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            this.mapView.onStart();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        try {
            this.mapView.onStop();
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // Handed back by getLastCustomNonConfigurationInstance in the next onCreate.
        PendingRequestHolder h = new PendingRequestHolder();
        h.pendingTask = this.activeTask;
        return h;
    }
}
