/*
 * Shows planned journey results as a two-page pager: page 0 lists the routes of a parcelled
 * JourneyInfo between button rows, and page 1 shows one chosen route as leg views, a bottom-sheet
 * list and a Google map. onCreate reads the JourneyInfo from the intent or from saved state,
 * removes duplicates and extra walk-only routes, wires the adapters and starts the MapView.
 * configureMap does its work only after both onMapReady and the first layout pass have happened.
 * openRoute fills the details page and calls drawRoute, which redraws markers and polylines and
 * then moves the camera through zoomToCurrentRoute and moveCameraToBounds, all sharing the
 * sheetCollapsed flag that callers flip so the camera guard lets the move through. The route
 * index, sheet state and JourneyInfo survive recreation through onSaveInstanceState, while a
 * running task and presenter are handed across through onRetainCustomNonConfigurationInstance.
 */
package org.calrera.activities;


import common.RingBuffer;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.maps.android.ui.IconGenerator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.he;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.app.ActionBar;

import back.BackCallback;



import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.calrera.EmptyRecyclerView;
import org.calrera.R;
import org.calrera.models.LocationCoords;
import org.calrera.retrieval.JourneyInfo;
import org.calrera.retrieval.JourneyInfo.JourneyItem.JourneyDetails.MeansDetails;
import org.calrera.utils.AdBannerManager;

import app.util.AppUtils;

import app.ui.ListAdapter;
import app.ui.WaitingTimeAdapter;

import app.util2.CoroutineUtils;

import app.journey2.BroadcastIntents;
import app.journey2.LegViewBuilder;
import app.journey2.ServiceType;
import app.journey2.TransportMode;
import app.journey2.WaitingTimePresenter;

import app.ui3.BackPressedCallback;
import app.ui3.BaseActivity;
import app.ui3.JourneyMapListener;
import screens.JourneyPageChangeListener;
import app.ui3.JourneyPagerAdapter;
import app.ui3.JourneyResultClickListener;
import app.ui3.PendingStops;
import app.ui3.ScrollVisibilityListener;

import alerts.ButtonRow;
import alerts.JourneyDetailsAdapter;
import alerts.JourneyDetailsItem;
import alerts.JourneyResultAdapter;
import alerts.RouteSummary;

import tasks.LocationApiKeys;
import tasks.LocationTask;

import lorrirex.LocationClient;

import androidx.core.content.PermissionChecker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import timing.TimeUtils;

import refs.ActivityRef;

import sheets.SheetCallback;

import api.LocationProviderKey;
import api.LocationSettingsKey;

/**
 * Implements both the map-ready and global-layout callbacks so the async map and the first layout
 * pass both report here; configureMap waits until both have arrived.
 */
public class JourneyResultActivity extends BaseActivity implements OnMapReadyCallback, ViewTreeObserver.OnGlobalLayoutListener {
    public static final int NO_STATE = 0;

    public GoogleMap googleMap;
    public CoordinatorLayout coordinatorLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public AdBannerManager sessionHelper;
    public RecyclerView sheetRecyclerView;
    public MapView mapView;
    public ExtendedFloatingActionButton locationFab;
    public Location lastLocation;
    /**
     * Index into journeyInfo.journeyItems of the route on the details page; -1 means none.
     * openRoute sets it, and back from a half-expanded sheet clears it.
     */
    public int currentRouteIndex = -1;
    /**
     * Bottom sheet state saved and restored under "bottom_sheet"; stays -1 until onCreate either
     * restores it or sets it to half expanded.
     */
    public int bottomSheetState = -1;
    /**
     * Records which camera mode moveCameraToBounds last used: true after a plain fit of the whole
     * route, false after the offset fit above the half-expanded sheet. Callers flip or set it
     * first so the next move is not skipped by the guard.
     */
    public boolean sheetCollapsed = true;
    /**
     * True from a restore in onCreate until configureMap finishes; it makes configureMap redraw
     * the saved route instead of moving to the default position.
     */
    public boolean restoringState = false;
    public WaitingTimePresenter presenter;
    public JourneyDetailsAdapter detailsAdapter;
    public JourneyPagerAdapter pagerAdapter;
    public JourneyResultAdapter itemAdapter;
    public app.ui3.JourneyPlannerTask loadTask2;

    /**
     * handleBackPress resets it to 0, and a non-zero value there makes back re-zoom the map to the
     * route.
     */
    public int sheetScrollCount = 0;
    /**
     * Cleared whenever handleBackPress acts on the details page.
     */
    public final ArrayList<Object> pendingSteps = new ArrayList<>();
    public ViewPager viewPager;
    /**
     * Set by onCreate when the MapView already has a size, or by onGlobalLayout; configureMap
     * needs both this and mapReady.
     */
    public boolean mapLaidOut = false;
    public boolean mapReady = false;
    /**
     * Set once configureMap has run all the way through.
     */
    public boolean mapConfigured = false;
    /**
     * Time of the last permission result, starting at the time the activity object was built; used
     * to spot a denial that comes back within 500 ms.
     */
    public long lastPermissionTime = TimeUtils.now();
    /**
     * Pixel height of the bottom sheet, measured in onGlobalLayout; it stays -1 before that, and
     * moveCameraToBounds uses whatever value it holds.
     */
    public int bottomSheetHeight = -1;
    public JourneyInfo journeyInfo;
    /**
     * Departure times in milliseconds, in insertion order without duplicates; onCreate adds the
     * first search's time.
     */
    public final LinkedHashSet<Long> shownDates = new LinkedHashSet<>();
    /**
     * Set only on API 33 and above by registerBackCallback, and kept so unregisterBackCallback
     * removes the same instance.
     */
    @Nullable
    public BackCallback backCallback;
    /**
     * Registered for BROADCAST_TOKEN_ACTION in onCreate and unregistered in onDestroy.
     */
    public final he broadcastReceiver = new he(11, this);

    /**
     * Registers a default-priority back callback with the platform dispatcher on API 33 and above;
     * on older versions nothing happens here, and onCreate adds an OnBackPressedDispatcher
     * callback instead.
     */
    public static void registerBackCallback(JourneyResultActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.backCallback = new BackCallback(5, activity);
            OnBackInvokedDispatcher backInvokedDispatcher = activity.getOnBackInvokedDispatcher();
            backInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, activity.backCallback);
        }
    }

    /**
     * Removes the callback stored by registerBackCallback, again only on API 33 and above.
     */
    public static void unregisterBackCallback(JourneyResultActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(activity.backCallback);
        }
    }

    /**
     * True only for a route of exactly one leg whose first means is FOOT_PATH_1; a single leg with
     * no means, or any route of two legs, gives false.
     */
    public static boolean isWalkingOnly(JourneyInfo.JourneyItem route) {
        return route.legs.size() == 1
                && !route.legs.get(0).means.isEmpty()
                && route.legs.get(0).means.get(0).vehicleType == TransportMode.FOOT_PATH_1;
    }

    /**
     * Renders the depart or arrive label as an IconGenerator bubble into a transparent bitmap
     * sized to its content; drawRoute uses it for the two end markers.
     */
    public static Bitmap createMarkerBitmap(JourneyResultActivity activity, boolean departure) {

        IconGenerator gen = new IconGenerator(activity);
        gen.setColor(activity.getColor(R.color.map_marker_colour));
        gen.setStyle(3);
        // Style and text are applied only when the generator exposes a text view.
        TextView textView = gen.mTextView;
        if (textView != null) {
            textView.setTextAppearance(activity, R.style.Probus_TextAppearance_Bubble_Icon);
        }
        gen.mContentView.setPadding(10, 6, 10, 6);
        String text = activity.getString(departure ? R.string.journey_depart : R.string.journey_arrive);
        TextView textView1 = gen.mTextView;
        if (textView1 != null) {
            textView1.setText(text);
        }
        // measure and draw the bubble into a bitmap
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup container = gen.mContainer;
        // UNSPECIFIED in both directions lets the container take its natural size, so a longer
        // label widens the bitmap rather than being cut off.
        container.measure(measureSpec, measureSpec);
        int measuredWidth = container.getMeasuredWidth();
        int measuredHeight = container.getMeasuredHeight();
        // Laying out at the measured size places the children before they are drawn onto the
        // canvas.
        container.layout(0, 0, measuredWidth, measuredHeight);
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Sorts journeyItems in place after dropping duplicates, then, only when more than one route
     * remains, thins out the walk-only routes.
     */
    public static void showRouteDetailsSort(JourneyInfo journeyInfo) {
        // remove duplicates if any
        HashSet<JourneyInfo.JourneyItem> journeysUnique = new HashSet<>(journeyInfo.journeyItems);
        // Duplicates are judged by JourneyItem's equals and hashCode; the HashSet loses the order,
        // and the sort below sets it again.
        journeyInfo.journeyItems = new ArrayList<>(journeysUnique);
        // The order is whatever the RingBuffer comparator built with 10 defines, and the walk
        // filter below depends on it because it keeps the first short walk it meets.
        Collections.sort(journeyInfo.journeyItems, new RingBuffer(10));
        Iterator<JourneyInfo.JourneyItem> iterator = journeyInfo.journeyItems.iterator();
        // A lone route is never removed, even if it is a long walk.
        if (journeyInfo.journeyItems.size() > 1) {
            int walkingJourneys = 0;
            while (iterator.hasNext()) {
                JourneyInfo.JourneyItem journeyItem = iterator.next();
                if (isWalkingOnly(journeyItem)) {
                    // Each walking leg's destination field is parsed as whole minutes; a value
                    // that does not parse adds 0, so such a route counts as short.
                    int totalWalkTimeMinutes = 0;
                    for (JourneyInfo.JourneyItem.JourneyDetails legDetails : journeyItem.legs) {
                        if (!legDetails.means.isEmpty() && legDetails.means.get(0).vehicleType == TransportMode.FOOT_PATH_1) {
                            try {
                                totalWalkTimeMinutes += Integer.parseInt(legDetails.destination);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Walk-only routes over 60 minutes are dropped, and of the rest only the first
                    // in sorted order stays. Example: walk-only routes of 20, 70 and 30 minutes in
                    // that order keep only the 20; 70 fails the limit and 30 is a second short
                    // walk.
                    if (totalWalkTimeMinutes > 60) {
                        iterator.remove();
                    } else {
                        if (walkingJourneys >= 1) {
                            iterator.remove();
                        }
                        walkingJourneys++;
                    }
                }
            }
        }
    }

    /**
     * Keeps the points in order; an empty list gives an empty result.
     */
    public static ArrayList<LatLng> toLatLngList(ArrayList<LocationCoords> mapInfo) {
        ArrayList<LatLng> result = new ArrayList<>();
        // Each point becomes a LatLng of its latitude and longitude.
        for (LocationCoords ci : mapInfo) {
            result.add(new LatLng(ci.latitude, ci.longitude));
        }
        return result;
    }

    /**
     * Does nothing until the map exists. With a cached location it animates to zoom 15 there;
     * without one it asks LocationClient for the last known location, but only when location
     * permission is held.
     */
    public final void moveToMyLocation() {
        if (googleMap != null) {
            if (lastLocation != null) {
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                // Showing the current location in Google Map
                try {
                    CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                    // Camera errors are swallowed, so the call then simply has no effect.
                    googleMap.animateCamera(center);
                } catch (Exception ignored) {
                }
            } else if (AppUtils.hasLocationPermission(this)) {
                LocationClient locationClient = new LocationClient(this, this, LocationClient.API, LocationProviderKey.DEFAULT, LocationSettingsKey.DEFAULT);
                LocationTask locationTask = locationClient.getLastLocation();
                JourneyMapListener listener = new JourneyMapListener(this, 3);
                // The camera moves to the last location once the task has it.
                locationTask.addOnSuccessListener(LocationApiKeys.MAIN_THREAD, listener);
            }
        }
    }

    /**
     * Returns early unless the activity is not finishing, the map object exists, the view has been
     * laid out and the map is ready; onMapReady and onGlobalLayout both call it, so whichever
     * comes second does the work.
     */
    public final void configureMap() {
        if (isFinishing() || googleMap == null || !this.mapLaidOut || !this.mapReady)
            return;

        // The night style is loaded only in night mode; otherwise the map keeps its default style.
        if (AppUtils.isNightMode(this)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_night));
        }

        googleMap.setIndoorEnabled(false);
        // All gestures are switched off first and rotation is switched back on after, so rotation
        // is the only gesture left.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);

        // Padding in pixels of 32dp on the sides and 8dp top and bottom keeps camera fits away
        // from the map edges.
        int paddingTop = AppUtils.dpToPx(this, 8);
        int paddingX = AppUtils.dpToPx(this, 32);
        int paddingBottom = AppUtils.dpToPx(this, 8);
        googleMap.setPadding(paddingX, paddingTop, paddingX, paddingBottom);

        // The my-location layer is turned on only with fine or coarse permission; its built-in
        // button is hidden in both cases.
        if (PermissionChecker.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        googleMap.setOnMapClickListener(new JourneyMapListener(this, 4));
        // On restore the saved route is redrawn. Flipping sheetCollapsed first makes drawRoute
        // pass the saved value to zoomToCurrentRoute, whose guard then sees a difference and moves
        // the camera, so sheetCollapsed ends at its saved value.
        if (restoringState && currentRouteIndex != -1) {
            sheetCollapsed = !sheetCollapsed;
            drawRoute(journeyInfo.journeyItems.get(currentRouteIndex).legs, !sheetCollapsed);
        }
        googleMap.setOnMarkerClickListener(new JourneyMapListener(this, 5));

        // The default centre comes from two string resources parsed as doubles, shown at zoom 10,
        // and only on a fresh start, so a restore does not reset the view.
        if (!restoringState) {
            LatLng defaultPosition = new LatLng(Double.parseDouble(getString(R.string.default_latitude)), Double.parseDouble(getString(R.string.default_longitude)));
            CameraPosition cameraPosition = new CameraPosition.Builder().target(defaultPosition).zoom(10).build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        // restoringState is cleared here, so the restore path runs at most once per restore.
        this.mapConfigured = true;
        restoringState = false;
    }

    /**
     * Acts only on the details page: a collapsed or expanded sheet goes to half expanded and
     * scrolls to its top, while any other state returns to the route list and clears
     * currentRouteIndex. Returns true only when the details page was showing, leaving page 0 to
     * the caller.
     */
    public final boolean handleBackPress() {
        boolean homeHandled = false;
        if (viewPager.getCurrentItem() == 1) {
            int state = bottomSheetBehavior.getState();
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                sheetRecyclerView.scrollToPosition(0);
                // Re-zooms only if the sheet list was scrolled. Setting sheetCollapsed opposite to
                // the argument lets moveCameraToBounds run: here it fits the route above the
                // half-expanded sheet and leaves sheetCollapsed false.
                if (sheetScrollCount != 0) {
                    sheetCollapsed = true;
                    zoomToCurrentRoute(false);
                }
            } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                sheetRecyclerView.scrollToPosition(0);
                // Same as above, but the true argument gives a plain 32dp-padded fit of the whole
                // route and leaves sheetCollapsed true.
                if (sheetScrollCount != 0) {
                    sheetCollapsed = false;
                    zoomToCurrentRoute(true);
                }
            } else {
                viewPager.setCurrentItem(0, true);
                this.currentRouteIndex = -1;
            }
            homeHandled = true;
            // Whichever branch ran, the scroll count and pending steps are reset.
            sheetScrollCount = 0;
            pendingSteps.clear();
        }
        return homeHandled;
    }

    /** Shows the route at the position in the sheet and on the map, on the details page. */
    public final void openRoute(int position) {
        // The position indexes both journeyInfo.journeyItems and detailsAdapter.routeSummaries, so
        // the two lists must line up.
        currentRouteIndex = position;
        ArrayList<JourneyInfo.JourneyItem.JourneyDetails> legs = journeyInfo.journeyItems.get(position).legs;
        itemAdapter.setJourneys(legs);
        showRouteDetails(position);
        viewPager.setCurrentItem(1, true);
        // Flipping sheetCollapsed and passing its negation hands the previous value to
        // zoomToCurrentRoute, which passes the guard in moveCameraToBounds and restores the flag.
        // Example: true becomes false, drawRoute gets true, and the camera fits the whole route
        // with 32dp padding.
        sheetCollapsed = !sheetCollapsed;
        drawRoute(legs, !sheetCollapsed);
    }

    /**
     * Fills the details page header from the route summary at the position with the time range,
     * duration and transfers, and the arrival line, then rebuilds the leg views.
     */
    public final void showRouteDetails(int position) {
        View view = pagerAdapter.getView(1);
        RouteSummary r = detailsAdapter.routeSummaries.get(position);
        ((TextView) view.findViewById(R.id.title_detail)).setText(r.startTime + " \u2500 " + r.endTime);
        ((TextView) view.findViewById(R.id.journey_ext)).setText("(" + AppUtils.formatTransfersText(JourneyResultActivity.this, r.duration, r.transfers) + ")", TextView.BufferType.SPANNABLE);
        ((TextView) view.findViewById(R.id.arrival_time)).setText(r.arrivalText + " " + getString(R.string.journey_arrives_at));

        ViewGroup dividers = view.findViewById(R.id.leg_views);
        // Old leg views are removed first so repeated calls don't stack them; null views from
        // LegViewBuilder are skipped.
        dividers.removeAllViews();
        for (View v : LegViewBuilder.buildLegViews(this, dividers, r.legs))
        {
            if (v != null)
                dividers.addView(v);
        }
    }

    /**
     * Clears all overlays, then draws depart and arrive markers, the lines of each leg that has
     * stops, and an interchange marker at the start of every leg after the first, and finally
     * moves the camera with zoomToRoute. Nothing is drawn and the camera does not move while
     * googleMap is null.
     */
    public final void drawRoute(ArrayList<JourneyInfo.JourneyItem.JourneyDetails> detailsList, boolean zoomToRoute) {
        int strokeWidth = AppUtils.dpToPx(JourneyResultActivity.this, 12);
        int strokeWidthSolid = AppUtils.dpToPx(JourneyResultActivity.this, 7);
        PatternItem dot = new Dot();
        // Walking legs use this repeating pattern of a 2dp gap followed by a dot.
        List<PatternItem> pattern = Arrays.asList(new Gap(AppUtils.dpToPx(JourneyResultActivity.this, 2)), dot);
        if (googleMap != null) {
            // Clearing first means each call replaces the previous route instead of adding to it.
            googleMap.clear();

            if (!detailsList.isEmpty()) {
                JourneyInfo.JourneyItem.JourneyDetails startDetails = detailsList.get(0);
                JourneyInfo.JourneyItem.JourneyDetails endDetails = detailsList.get(detailsList.size() - 1);
                // 1. create origin and destination markers
                {
                    // The depart marker sits at the first leg's origin. The flat(true) here is
                    // overridden by flat(false) below, and anchor (0.5, 1) puts the bubble's
                    // bottom centre on the point.
                    MarkerOptions op = new MarkerOptions().position(new LatLng(startDetails.originCoords.latitude, startDetails.originCoords.longitude)).title(startDetails.originName).snippet(startDetails.originId)
                            .flat(true);
                    op.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(JourneyResultActivity.this, true)));
                    op.flat(false);
                    op.anchor(0.5f, 1f);
                    googleMap.addMarker(op);
                }
                {
                    // The arrive marker sits at the last leg's destination with the leg status as
                    // snippet; with one leg, first and last are the same leg.
                    JourneyInfo.JourneyItem.JourneyDetails markerDetails = detailsList.size() == 1 ? startDetails : endDetails;
                    MarkerOptions op = new MarkerOptions().position(new LatLng(markerDetails.destinationCoords.latitude, markerDetails.destinationCoords.longitude)).title(markerDetails.destinationName).snippet(markerDetails.status)
                            .flat(true);
                    op.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(JourneyResultActivity.this, false)));
                    op.flat(false);
                    op.anchor(0.5f, 1f);
                    googleMap.addMarker(op);
                }
            }

            for (int i = 0; i < detailsList.size(); ++i) {
                JourneyInfo.JourneyItem.JourneyDetails details = detailsList.get(i);
                boolean isWalkingOnlyLeg = false;
                // Legs with no means stay black; walking legs get a fixed colour and the dotted
                // style.
                int colour = Color.BLACK;
                if (!details.means.isEmpty()) {
                    if (details.means.get(0).vehicleType == TransportMode.FOOT_PATH_1) {
                        colour = 0xFF00B2FF;
                        isWalkingOnlyLeg = true;
                    } else {
                        MeansDetails leg = details.means.get(0);
                        // The cases are TransportMode ordinals. Ordinal 1 takes the service type's
                        // colour when it is known, else the same fixed colour used for ordinals 3
                        // to 5; ordinal 2 has its own colour, and other ordinals stay black.
                        switch (leg.vehicleType.ordinal()) {
                            case 1:
                                if (leg.serviceType != ServiceType.UNKNOWN) {
                                    colour = leg.serviceType.getColour();
                                } else {
                                    colour = 0xFFE53935;
                                }
                                break;
                            case 2:
                                colour = 0xFF26A69A;
                                break;
                            case 3:
                            case 4:
                            case 5:
                                colour = 0xFFE53935;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The outline colour is the same hue with its HSV value scaled by 0.8: a value of
                // 1.0 becomes 0.8, and black stays black.
                float[] hsv = new float[3];
                Color.colorToHSV(colour, hsv);
                hsv[2] *= 0.8f; // value component
                int sollidColour = Color.HSVToColor(hsv);
                // A leg without stops gets no line but can still get an interchange marker.
                if (!details.stops.isEmpty()) {
                    if (isWalkingOnlyLeg) {
                        // Walking: one 12dp dotted line in the darker colour.
                        googleMap.addPolyline(new PolylineOptions().addAll(toLatLngList(details.stops)).width(strokeWidth).color(sollidColour)).setPattern(pattern);
                    } else {
                        // Transit: a 7dp darker line with round caps, then a 4dp line in the full
                        // colour added after it, so (7 − 4) / 2 = 1.5dp of the darker line shows
                        // on each side.
                        Polyline lineOut = googleMap.addPolyline(new PolylineOptions().addAll(toLatLngList(details.stops)).width(strokeWidthSolid).color(sollidColour));
                        lineOut.setStartCap(new RoundCap());
                        lineOut.setEndCap(new RoundCap());
                        int strokeWidthSolidInner = AppUtils.dpToPx(JourneyResultActivity.this, 4);
                        googleMap.addPolyline(new PolylineOptions().addAll(toLatLngList(details.stops)).width(strokeWidthSolidInner).color(colour));
                    }
                }
                // Every leg after the first starts at a change point, marked with ic_marker_1
                // centred on its origin.
                if (i != 0) {
                    // interchange marker
                    MarkerOptions op = new MarkerOptions().position(new LatLng(details.originCoords.latitude, details.originCoords.longitude)).title(details.originName).snippet(details.originId).flat(true);

                    Resources resources = getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.ic_marker_1, null);
                    // The drawable is rendered at its intrinsic size into a new bitmap on every
                    // pass, because the marker icon is built from a bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    op.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    op.flat(false);
                    op.anchor(0.5f, 0.5f);
                    googleMap.addMarker(op);
                }
            }
            zoomToCurrentRoute(zoomToRoute);
        }
    }

    /**
     * Gathers every stop of every leg of the current route, in leg order, and hands them to
     * moveCameraToBounds; an unset or out-of-range index, or a missing map, leaves the camera
     * alone.
     */
    public final void zoomToCurrentRoute(boolean skipCameraMaths) {
        if (currentRouteIndex != -1 && currentRouteIndex < journeyInfo.journeyItems.size()) {
            ArrayList<LocationCoords> coords = new ArrayList<>();
            for (JourneyInfo.JourneyItem.JourneyDetails legs : journeyInfo.journeyItems.get(currentRouteIndex).legs) {
                coords.addAll(legs.stops);
            }
            if (googleMap != null) {
                moveCameraToBounds(coords, skipCameraMaths);
            }
        }
    }

    /**
     * Moves only when skipCameraMaths differs from sheetCollapsed and then stores it there, so a
     * repeat call with the same value does nothing. Any exception, such as building bounds from
     * zero points, is swallowed after sheetCollapsed has already been updated.
     */
    public final void moveCameraToBounds(ArrayList<LocationCoords> coords, boolean skipCameraMaths) {
        // Show it on Google Map
        try {
            if (sheetCollapsed != skipCameraMaths) {
                sheetCollapsed = skipCameraMaths;
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LocationCoords c : coords) {
                    builder.include(new LatLng(c.latitude, c.longitude));
                }
                LatLngBounds routeBounds = builder.build();
                if (skipCameraMaths) {
                    // A true value animates a fit of all points with 32dp padding over 600 ms.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, AppUtils.dpToPx(JourneyResultActivity.this, 32)), 600, null);
                } else {
                    float sheetHeight = bottomSheetHeight;
                    // margin is 80% of the sheet height above the half-expanded line. Example:
                    // height 1000 px and ratio 0.5 give (1000 − 500) × 0.8 = 400, so shiftYDown =
                    // 100.
                    int margin = (int) ((int) (sheetHeight - bottomSheetBehavior.getHalfExpandedRatio() * sheetHeight) * 0.8f);
                    int shiftYDown = margin / 4;
                    // Fits the route into a box 80% of the coordinator width wide and margin
                    // pixels tall, which sets the zoom that is read on the next line.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, (int) (coordinatorLayout.getWidth() * 0.8f), margin, 0));
                    float zoom = googleMap.getCameraPosition().zoom; // need to save zoom before we zoom out
                    LatLng loc;
                    {
                        // to see what point to animate to, move it down by margin and then back up
                        Point p = googleMap.getProjection().toScreenLocation(routeBounds.getCenter());
                        // shift is p.y − margin + margin / 2 − shiftYDown, so the new y is 2·p.y −
                        // 300 in the example; with p.y = 400 the point moves to y = 500 and loc
                        // becomes the map position under it.
                        int shift = p.y - margin + margin / 2 - shiftYDown;
                        p.set(p.x, p.y + shift);
                        loc = googleMap.getProjection().fromScreenLocation(p);
                        // This refit with no padding happens after loc and the zoom were read, so
                        // the animation below starts from the plain fit and ends at loc with the
                        // saved zoom.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 0));
                    }
                    CameraUpdate cam = CameraUpdateFactory.newLatLngZoom(loc, zoom);
                    googleMap.animateCamera(cam, 600, null);
                }
            }
        } catch (final Exception ignored) {
        }
    }

    /**
     * Writes a lead-in picked by realtimeOnly to the list page header, then the date in "EEE dd
     * MMM, HH:mm" in the default locale with its first letter capitalised; a null date leaves only
     * the lead-in.
     */
    public final void setHeaderText(JourneyInfo s, Date date) {
        View view = pagerAdapter.getView(0);
        TextView tv = view.findViewById(R.id.header_titles);
        boolean isPalApi = s.realtimeOnly;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getString(isPalApi ? R.string.journey_results_journeys_from_now : R.string.departing_after)).append(" ");
        // The bold span covers the lead-in and its trailing space only, because it is set before
        // the date is appended.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), 0);
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM, HH:mm");
            String dateFormatted = sdf.format(date);
            sb.append(AppUtils.capitalizeFirst(dateFormatted));
        }
        tv.setText(sb);
    }

    /**
     * Order matters: retained objects are re-attached first, the JourneyInfo is read before
     * adapters are built from it, and the MapView is set up after the pager exists because it
     * lives on page 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastIntents.BROADCAST_TOKEN_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        // Objects kept across a configuration change by onRetainCustomNonConfigurationInstance:
        // the presenter gets a weak reference to this new instance and shows its progress again,
        // and the load task is moved to this host and shows its dialog.
        PendingStops pendingTasks = (PendingStops) getLastCustomNonConfigurationInstance();
        if (pendingTasks != null) {
            if (pendingTasks.stops != null) {
                presenter = pendingTasks.stops;
                pendingTasks.stops.activityRef = new WeakReference<>(this);
                presenter.showProgress();
            }
            if (pendingTasks.task != null) {
                loadTask = pendingTasks.task;
                loadTask.setHost(this);
                loadTask.showDialog();
            }
        }
        // A fresh start reads the intent extra "org.calrera.journey_info", and journeyInfo stays
        // null without extras; a recreation reads the keys written by onSaveInstanceState and sets
        // restoringState for configureMap.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                journeyInfo = extras.getParcelable("org.calrera.journey_info");
            }
        } else {
            journeyInfo = savedInstanceState.getParcelable("journey_info");
            currentRouteIndex = savedInstanceState.getInt("current_route");
            bottomSheetState = savedInstanceState.getInt("bottom_sheet");
            sheetCollapsed = savedInstanceState.getBoolean("sheet_collapsed");
            restoringState = true;
        }

        setContentView(R.layout.journey_result_view_pager);
        sessionHelper = new AdBannerManager(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.title_journeys);
        toolbar.setNavigationOnClickListener(new JourneyResultClickListener(this, 0));

        pagerAdapter = new JourneyPagerAdapter(this);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new JourneyPageChangeListener(this));

        ActionBar actionBar1 = getSupportActionBar();
        if (viewPager.getCurrentItem() == 1) {
            actionBar1.setTitle(R.string.title_journey_details);
        } else {
            actionBar1.setTitle(R.string.title_journeys);
        }
        // Without a JourneyInfo the lists, sheet and bottom-sheet fields stay unset; the map is
        // still set up below.
        if (journeyInfo != null) {
            View view = pagerAdapter.getView(0);
            long time = journeyInfo.departureTime.getTime();
            shownDates.add(time);
            setHeaderText(journeyInfo, journeyInfo.departureTime);
            EmptyRecyclerView recyclerView = view.findViewById(R.id.journey_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            ButtonRow buttonRow = null;
            ButtonRow buttonRow2 = null;
            // Sorting and filtering run before detailsAdapter gets the data. Rows with listeners 0
            // and 1 are added unless the only route left is walk-only, which gets just the first
            // row with no listener; an empty result gets no rows.
            if (!journeyInfo.journeyItems.isEmpty()) {
                showRouteDetailsSort(journeyInfo);
                boolean nonWalkingRouteFound = journeyInfo.journeyItems.size() != 1 || !isWalkingOnly(journeyInfo.journeyItems.get(0));
                if (nonWalkingRouteFound) {
                    buttonRow = new ButtonRow(R.layout.card_button_1, new JourneyMapListener(this, 0));
                    buttonRow2 = new ButtonRow(R.layout.card_button_earlier, new JourneyMapListener(this, 1));
                } else {
                    buttonRow = new ButtonRow(R.layout.card_button_1, null);
                }
            }
            View view1 = view.findViewById(R.id.fab_scroll_top);

            recyclerView.addOnScrollListener(new ScrollVisibilityListener(view1, 0));
            detailsAdapter = new JourneyDetailsAdapter(this, new JourneyMapListener(this, 2));
            WaitingTimeAdapter mainAdapter;
            // The list is the adapters joined in order: top row, route cards, bottom row.
            if (buttonRow != null) {
                if (buttonRow2 != null) {
                    mainAdapter = new WaitingTimeAdapter(new ListAdapter[]{buttonRow, detailsAdapter, buttonRow2});
                } else {
                    mainAdapter = new WaitingTimeAdapter(new ListAdapter[]{buttonRow, detailsAdapter});
                }
            } else {
                mainAdapter = new WaitingTimeAdapter(new ListAdapter[]{detailsAdapter});
            }
            detailsAdapter.setJourneyInfo(journeyInfo);
            recyclerView.setAdapter(mainAdapter);

            View view2 = pagerAdapter.getView(1);
            sheetRecyclerView = view2.findViewById(R.id.sheet_list);
            // The sheet list holds the legs of the opened route through itemAdapter; item
            // animations are off so setJourneys swaps the rows without animation.
            sheetRecyclerView.setItemAnimator(null);
            sheetRecyclerView.setNestedScrollingEnabled(true);
            layoutManager = new LinearLayoutManager(this);
            sheetRecyclerView.setLayoutManager(layoutManager);
            sheetRecyclerView.setHasFixedSize(false);
            itemAdapter = new JourneyResultAdapter(this, new ActivityRef((Object) this));
            sheetRecyclerView.setAdapter(itemAdapter);
            coordinatorLayout = view2.findViewById(R.id.map_container);
            View bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            SheetCallback sheetCallback = new SheetCallback(this, 2);
            // addBottomSheetCallback keeps the callback from being added twice.
            bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
            coordinatorLayout.findViewById(R.id.transfers_info).setOnClickListener(new JourneyResultClickListener(this, 1));

            coordinatorLayout.findViewById(R.id.fab_location).setOnClickListener(new JourneyResultClickListener(this, 2));
            // On restore with a saved route, the sheet state, sheet rows and leg views come back
            // here, and configureMap redraws the map later; otherwise the sheet starts half
            // expanded.
            if (currentRouteIndex != -1 && restoringState) {
                bottomSheetBehavior.setState(bottomSheetState);
                itemAdapter.setJourneys(journeyInfo.journeyItems.get(currentRouteIndex).legs);
                showRouteDetails(currentRouteIndex);
            } else {
                bottomSheetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                bottomSheetBehavior.setState(bottomSheetState);
            }
        }

        mapView = pagerAdapter.getView(1).findViewById(R.id.google_map);
        locationFab = pagerAdapter.getView(1).findViewById(R.id.fab_location);

        BaseActivity.applyStatusBarScrim(JourneyResultActivity.this, true, true);

        // The MapView gets its lifecycle calls only when the Play services check passes; otherwise
        // only an analytics event is logged and googleMap stays null, so the map methods above do
        // nothing.
        if (CoroutineUtils.checkPlayServices(this)) {
            mapView.onCreate(savedInstanceState);
            // A view with no size yet waits for onGlobalLayout, which also measures the sheet; a
            // view that already has a size counts as laid out at once, and then bottomSheetHeight
            // is not measured here.
            if (mapView.getWidth() == 0 || mapView.getHeight() == 0) {
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(JourneyResultActivity.this);
            } else {
                mapLaidOut = true;
            }
            mapView.getMapAsync(JourneyResultActivity.this);
        } else {
            AppUtils.logAnalyticsEvent("NEARBY_MAP", "FAILURE");
        }

        // API 33 and above handle back through registerBackCallback; older versions route back
        // presses through this dispatcher callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
        }
    }

    /**
     * The journey menu appears only while the details page is showing; page 0 gets an empty menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        if (viewPager.getCurrentItem() == 1) {
            getMenuInflater().inflate(R.menu.menu_journey, menu);
        }
        return true;
    }

    /**
     * A failure in the map or ad teardown is ignored, so the receiver is still unregistered before
     * super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        if (presenter != null) {
            presenter.hideProgress();
        }
        try {
            mapView.onDestroy();
            sessionHelper.destroyAd();
        } catch (Exception ignored) {
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Runs once: it stores the sheet height for moveCameraToBounds, removes itself, marks the map
     * laid out, tries configureMap, and sets the peek height to -1, which BottomSheetBehavior
     * treats as automatic.
     */
    @Override
    public final void onGlobalLayout() {
        View mSheetContainer = coordinatorLayout.findViewById(R.id.bottom_sheet);
        bottomSheetHeight = mSheetContainer.getHeight();
        if (mapView != null) {
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mapLaidOut = true;
        configureMap();
        bottomSheetBehavior.setPeekHeight(-1);
    }

    /**
     * The MapView is told about low memory too; failures are ignored.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            mapView.onLowMemory();
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the map and tries configureMap, which proceeds only if layout has also happened.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.mapReady = true;
        configureMap();
    }

    /**
     * Only action_share does anything, yet every item is reported as handled. The shared plain
     * text has from and to lines with the first origin and destination, a departure line in
     * dd/MM/yyyy HH:mm with the UK locale, one block per leg row of the sheet list, and a footer.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            AppUtils.logAnalyticsEvent("JOURNEY_RESULT_ACTIONBAR", "SHARE");
            // Sharing needs at least one route; otherwise nothing is sent.
            if (journeyInfo != null && journeyInfo.journeyItems != null && !journeyInfo.journeyItems.isEmpty()) {
                String origin = journeyInfo.origins.get(0).name;
                String dest = journeyInfo.destinations.get(0).name;
                Date time = journeyInfo.departureTime;
                boolean isPalApi = journeyInfo.realtimeOnly;
                JourneyResultAdapter adapter = itemAdapter;
                StringBuilder details2 = new StringBuilder();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                String dateFormatted = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK).format(calendar.getTime());
                details2.append(getString(R.string.label_from));
                details2.append(":\t");
                details2.append(origin);
                details2.append("\n");
                details2.append(getString(R.string.label_to));
                details2.append(":\t");
                details2.append(dest);
                details2.append("\n");
                StringBuilder dateLine;
                if (isPalApi) {
                    dateLine = new StringBuilder();
                    dateLine.append(getString(R.string.journey_results_journeys_from_now));
                    dateLine.append(" ");
                } else {
                    dateLine = new StringBuilder();
                    dateLine.append(getString(R.string.departing_after));
                    dateLine.append(": ");
                }
                details2.append(dateLine.append(dateFormatted).toString());
                details2.append("\n\n");
                // Rows come from itemAdapter, so the text covers the route last opened by
                // openRoute; rows that are not JourneyDetailsItem are skipped.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.items.get(i) instanceof JourneyDetailsItem) {
                        JourneyDetailsItem row = (JourneyDetailsItem) adapter.items.get(i);
                        JourneyInfo.JourneyItem.JourneyDetails legDetails = row.details;
                        ArrayList<MeansDetails> means = legDetails.means;
                        String summary = legDetails.info;
                        ArrayList<String> instructions = legDetails.stopIds;
                        // Header rows print the operator and the origin, adding the origin id in
                        // parentheses when there is one.
                        if (row.showHeader) {
                            String place = legDetails.originName;
                            if (!TextUtils.isEmpty(legDetails.originId)) {
                                place = place + " (" + legDetails.originId + ")";
                            }
                            details2.append(legDetails.operatorName);
                            details2.append(" ");
                            details2.append(place);
                        } else {
                            // Other rows switch on the first means' TransportMode ordinal; an
                            // ordinal outside 0 to 6 adds only the blank line after the switch.
                            switch (means.get(0).vehicleType.ordinal()) {
                                case 0:
                                // Ordinals 0 and 2 list every means with its directions, then the
                                // summary, falling back to formatChanges when info is empty, then
                                // each stop id as a bullet after a blank line.
                                case 2: {
                                    details2.append(getString(R.string.share_take));
                                    details2.append(" ");
                                    for (MeansDetails meansDetails : means) {
                                        details2.append(meansDetails.label);
                                        if (!meansDetails.codes.isEmpty()) {
                                            details2.append(" ");
                                            details2.append(getString(R.string.share_towards));
                                            details2.append(" ");
                                            details2.append(AppUtils.formatDirections(this, meansDetails.codes));
                                        }
                                    }
                                    if (TextUtils.isEmpty(summary)) {
                                        summary = adapter.formatChanges(instructions.size(), legDetails.destination).toString().trim();
                                    }
                                    details2.append("\n");
                                    details2.append(summary);
                                    details2.append("\n");
                                    for (int k = 0; k < instructions.size(); k++) {
                                        if (k == 0) {
                                            details2.append("\n");
                                        }
                                        details2.append("* ");
                                        details2.append(instructions.get(k));
                                        details2.append("\n");
                                    }
                                    break;
                                }
                                // Ordinal 1 prefers the service type's label over the means label
                                // when the type is known; each alternative follows after
                                // share_or_bus and a line break.
                                case 1: {
                                    details2.append(getString(R.string.share_take));
                                    details2.append(" ");
                                    int size = means.size();
                                    if (size > 0) {
                                        ServiceType serviceType = means.get(0).serviceType;
                                        if (serviceType != ServiceType.UNKNOWN) {
                                            details2.append(serviceType.getLabel());
                                        } else {
                                            details2.append(means.get(0).label);
                                        }
                                        if (!means.get(0).codes.isEmpty()) {
                                            details2.append(" ");
                                            details2.append(getString(R.string.share_towards));
                                            details2.append(" ");
                                            details2.append(AppUtils.formatDirections(this, means.get(0).codes));
                                        }
                                    }
                                    for (int k = 1; k < size; k++) {
                                        details2.append(" ");
                                        details2.append(getString(R.string.share_or_bus));
                                        details2.append("\n");
                                        ServiceType serviceType = means.get(k).serviceType;
                                        if (serviceType != ServiceType.UNKNOWN) {
                                            details2.append(serviceType.getLabel());
                                        } else {
                                            details2.append(means.get(k).label);
                                        }
                                        if (!means.get(k).codes.isEmpty()) {
                                            details2.append(" ");
                                            details2.append(getString(R.string.share_towards));
                                            details2.append(" ");
                                            details2.append(AppUtils.formatDirections(this, means.get(k).codes));
                                        }
                                    }
                                    if (TextUtils.isEmpty(summary)) {
                                        summary = adapter.formatChanges(instructions.size(), legDetails.destination).toString().trim();
                                    }
                                    details2.append("\n");
                                    details2.append(summary);
                                    details2.append("\n");
                                    for (int k = 0; k < instructions.size(); k++) {
                                        if (k == 0) {
                                            details2.append("\n");
                                        }
                                        details2.append("* ");
                                        details2.append(instructions.get(k));
                                        details2.append("\n");
                                    }
                                    break;
                                }
                                // Ordinals 3 to 5 list the labels with no lead-in, joined by
                                // share_or, then the summary and bullets as above.
                                case 3:
                                case 4:
                                case 5: {
                                    int size = means.size();
                                    if (size > 0) {
                                        details2.append(means.get(0).label);
                                        details2.append("");
                                        if (!means.get(0).codes.isEmpty()) {
                                            details2.append(" ");
                                            details2.append(getString(R.string.share_towards));
                                            details2.append(" ");
                                            details2.append(AppUtils.formatDirections(this, means.get(0).codes));
                                        }
                                    }
                                    for (int k = 1; k < size; k++) {
                                        details2.append(" ");
                                        details2.append(getString(R.string.share_or));
                                        details2.append("\n");
                                        details2.append(means.get(k).label);
                                        if (!means.get(k).codes.isEmpty()) {
                                            details2.append(" ");
                                            details2.append(getString(R.string.share_towards));
                                            details2.append(" ");
                                            details2.append(AppUtils.formatDirections(this, means.get(k).codes));
                                        }
                                    }
                                    if (TextUtils.isEmpty(summary)) {
                                        summary = adapter.formatChanges(instructions.size(), legDetails.destination).toString().trim();
                                    }
                                    details2.append("\n");
                                    details2.append(summary);
                                    details2.append("\n");
                                    for (int k = 0; k < instructions.size(); k++) {
                                        if (k == 0) {
                                            details2.append("\n");
                                        }
                                        details2.append("* ");
                                        details2.append(instructions.get(k));
                                        details2.append("\n");
                                    }
                                    break;
                                }
                                // Ordinal 6 writes share_walk_to with the leg's notes and a
                                // summary from formatStops with the duration, with no bullets.
                                case 6: {
                                    details2.append(getString(R.string.share_walk_to));
                                    details2.append(" ");
                                    details2.append(legDetails.notes);
                                    if (TextUtils.isEmpty(summary)) {
                                        summary = adapter.formatStops(legDetails.duration, legDetails.destination).toString().trim();
                                    }
                                    details2.append("\n");
                                    details2.append(summary);
                                    details2.append("\n");
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        details2.append("\n");
                    }
                }
                // A divider line and the three footer strings close the text; the subject is
                // "origin -> dest".
                StringBuilder shareText = details2.append("\n-----------------------------------------------\n")
                        .append(getString(R.string.share_footer_prefix)).append(" ").append(getString(R.string.share_footer_app)).append("\n")
                        .append(getString(R.string.share_footer_link));
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, origin + " -> " + dest);
                share.putExtra(android.content.Intent.EXTRA_TEXT, shareText.toString());
                // A failure to start the chooser is ignored, so the share then does nothing.
                try {
                    startActivity(Intent.createChooser(share, getString(R.string.label_share)));
                } catch (Exception ignored) {
                }
            }
        }
        return true;
    }

    /**
     * The ad and the map are paused before the superclass; an exception from either is ignored.
     */
    @Override
    public final void onPause() {
        try {
            sessionHelper.pauseAd();
            mapView.onPause();
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    /**
     * A denial of request 10 that arrives less than 500 ms after the previous result, or after the
     * activity was built, opens the app settings screen; other denials do nothing. A grant, or an
     * empty result array, calls moveToMyLocation. Example: results at 1000 ms and 1300 ms give a
     * delta of 300, which opens settings.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        long now = TimeUtils.now();
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 10) {
                long delta = (now - this.lastPermissionTime);
                if (delta > 0 && delta < 500) {
                    AppUtils.openAppSettings(this);
                }
            }
        } else {
            moveToMyLocation();
        }
        // The time is recorded in every case, so each result is measured against the one before
        // it.
        this.lastPermissionTime = now;
    }

    /**
     * Besides resuming the ad and the map, it picks the location FAB icon from the current
     * permission, so a change made while paused shows on return.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            sessionHelper.resumeAd();
            mapView.onResume();
            boolean hasLocationPermission = AppUtils.hasLocationPermission(this);
            int fabIcon = hasLocationPermission ? R.drawable.ic_baseline_near_me_24 : R.drawable.ic_baseline_location_ridculed_24;
            locationFab.setIconResource(fabIcon);
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the four keys that onCreate reads on recreation; mapView writes its own state into
     * the same bundle first.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception ignored) {
        }
        outState.putInt("current_route", this.currentRouteIndex);
        outState.putParcelable("journey_info", this.journeyInfo);
        outState.putInt("bottom_sheet", this.bottomSheetState);
        outState.putBoolean("sheet_collapsed", sheetCollapsed);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards start to the MapView, ignoring failures.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            mapView.onStart();
        } catch (Exception ignored) {
        }
    }

    /**
     * Forwards stop to the MapView before the superclass, ignoring failures.
     */
    @Override
    public final void onStop() {
        try {
            mapView.onStop();
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    /**
     * Hands the current load task and presenter to the next instance, where onCreate picks them up
     * via getLastCustomNonConfigurationInstance; either may be null.
     */
    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        PendingStops away = new PendingStops();
        away.task = loadTask;
        away.stops = presenter;
        return away;
    }
}
