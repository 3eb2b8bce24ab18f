/*
 * Shows one bus route on a Google map. readArguments pulls the line parameters, the route's stops
 * and an optional selected stop from the fragment arguments. onMapReady stores the map and calls
 * refreshMap, which draws a marker for each stop with coordinates, fits the camera and draws route
 * polylines that are cached, decoded from the arguments or loaded in the background. A
 * LocationClient delivers updates to locationCallback, requested with 10000 ms in normal mode and
 * 5000 ms in follow mode; onCreate, onStart and onStop start, restart and drop them. Follow mode
 * is toggled from the menu, needs location permission, and is kept with the traffic flag in the
 * saved state.
 */
package app.ui2;

import listeners.ActionCallback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.WorkSource;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.dialogs.ChoiceListener;
import app.dialogs.ConfirmDialogFragment;



import menu.MapSourceType;


import app.util.AppUtils;

import app.util2.CoroutineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.models.BusLineParams;
import org.calrera.models.LineDirection;
import org.calrera.models.RouteDetails;
import org.calrera.utils.MarkerBitmapFactory;

import lorrirex.LocationClient;

import locationutil.LocationPriorityHelper;

import timing.TimeUtils;

import tasks.LocationApiKeys;
import tasks.LocationTask;

import callbacks.ResultCallback;

import api.LocationProviderKey;
import api.LocationSettingsKey;

/**
 * Acts as map-ready callback, info-window click listener and ChoiceListener for the permission
 * dialog. The hosting activity must implement HostCallback and is also cast to BusRoutesActivity
 * in several places.
 */
public class BusRoutesMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, ChoiceListener {
    public ExtendedFloatingActionButton locationButton;
    public BusLineParams busLineParams;
    public String routeId = "";
    public StopID selectedStop = null;
    public GoogleMap googleMap = null;
    public HostCallback hostCallback = null;
    public boolean markersClickable = false;
    /**
     * Maps each stop marker drawn by refreshMap to its stop, for info-window clicks and for
     * finding selectedStop; cleared together with the map on every refresh.
     */
    public final HashMap<Marker, StopID> markerStopMap = new HashMap<>();
    public ArrayList<LineDirection> lineDirections = new ArrayList<>();
    public MapView mapView = null;
    /**
     * Reference point for the 80 km filter in refreshMap; onCreate sets it from default location
     * string resources.
     */
    public double userLat;
    public double userLng;
    public String directionSeparator = null;
    public boolean firstView = true;
    public String busLineId;
    public String transportType = null;
    public String routeShapeId;
    /**
     * Decoded route paths, one list of LatLng per polyline; null until first decoded or loaded,
     * then reused so refreshMap redraws without decoding again.
     */
    public ArrayList[] routePaths;
    public StopLookupTask routeLoadTask = null;
    /**
     * Holds only the extra active-stop markers, which are not in markerStopMap and so open no stop
     * times.
     */
    public final ArrayList<Marker> stopMarkers = new ArrayList<>();
    public boolean trafficEnabled = false;
    public ExtendedFloatingActionButton trafficButton = null;
    public LocationClient locationClient;
    public Location lastLocation = null;
    public boolean followMode = false;
    public LocationUpdateCallback locationCallback;
    /**
     * Bounds of the drawn stop markers from the last successful refreshMap; setFollowMode(false)
     * zooms back to it.
     */
    public LatLngBounds routeBounds = null;
    /**
     * Gates the follow-started toast: setFollowMode(true) shows it only while this is true and
     * then clears it.
     */
    public boolean firstLocationFix = true;
    /**
     * Time of the last permission request or denial, compared in onRequestPermissionsResult to
     * spot an instant denial.
     */
    public long lastPermissionTime = TimeUtils.now();

    /**
     * Switches location updates between the fast follow interval and the normal one; updates are
     * removed before restarting so only one request stays registered, with the new interval. Does
     * nothing without an activity or location permission, and swallows any exception thrown on the
     * way. It does not change followMode itself; callers set that field.
     */
    public final void setFollowMode(boolean enable) {
        if (getActivity() == null) {
            return; // Prevent crash when detached
        }

        try {
            if (!AppUtils.hasLocationPermission(getActivity())) {
                return;
            }

            if (enable) {
                // Restart location updates with the fast interval
                locationClient.removeUpdates(locationCallback);
                startLocationUpdates(true); // true = fast interval

                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                if (firstLocationFix) {
                    AppUtils.showToast(getActivity(), R.string.msg_follow_route_started);
                    firstLocationFix = false;
                }

            } else {
                // Let the screen turn off again and restart updates with the normal interval
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                locationClient.removeUpdates(locationCallback);
                startLocationUpdates(false); // false = normal interval

                // Zoom back out to the whole route
                if (routeBounds != null) {
                    // Padding of 50 px keeps markers at the edge of the bounds off the map border.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 50));
                }
            }
        } catch (Exception appRemovedException) {

        }
    }

    /**
     * Rebuilds the whole map from lineDirections. Clearing the map also removes polylines, so the
     * route paths are drawn again at the end. Does nothing until onMapReady has set googleMap.
     */
    public final void refreshMap() {
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        markerStopMap.clear();
        stopMarkers.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int lineDIndex = 0; lineDIndex < lineDirections.size(); lineDIndex++) {
            // The title starts with the destination in parentheses, so destination "Centro" gives
            // the prefix "(Centro) "; an empty destination adds no prefix. The line name follows,
            // lowercased with Locale.UK and passed to AppUtils.capitalize.
            String destination = TextUtils.isEmpty(lineDirections.get(lineDIndex).destination) ? "" : "(" + lineDirections.get(lineDIndex).destination + ") ";
            StringBuilder stringBuilder = new StringBuilder(destination);
            stringBuilder.append(AppUtils.capitalize(lineDirections.get(lineDIndex).lineName.toLowerCase(Locale.UK)));
            String title = stringBuilder.toString();
            // For bus routes a non-empty stop code is appended, e.g. code 1234 gives " (ID 1234)".
            if (transportType.compareTo("bus") == 0)
                if (!TextUtils.isEmpty(lineDirections.get(lineDIndex).stopId.code))
                    title = title + " (ID " + lineDirections.get(lineDIndex).stopId.code + ")";
            String snippet;
            // The snippet starts as the capitalized shapeId, or empty when shapeId is null.
            snippet = lineDirections.get(lineDIndex).shapeId != null ? AppUtils.capitalize(lineDirections.get(lineDIndex).shapeId) : "";
            if (!TextUtils.isEmpty(lineDirections.get(lineDIndex).polyLine)) {
                // Each comma in polyLine becomes the separator with spaces around it, so "A,B"
                // turns into "A <separator> B", placed on its own line above the shapeId text.
                String fixedDirection = lineDirections.get(lineDIndex).polyLine.replace(",", " " + directionSeparator + " ");
                snippet = fixedDirection + "\n" + snippet;
            }

            // A value of -1 in either coordinate marks a stop without a position; it gets no
            // marker and does not affect the bounds.
            if (lineDirections.get(lineDIndex).latitude != -1 && lineDirections.get(lineDIndex).longitude != -1) {

                // Stays -1 if distanceBetween throws, and -1 passes the 80 km check, so the stop
                // is still drawn.
                int distanceMeters = -1;
                try {
                    float[] calculatedDistance = new float[1];
                    Location.distanceBetween(lineDirections.get(lineDIndex).latitude, lineDirections.get(lineDIndex).longitude, userLat, userLng, calculatedDistance);
                    distanceMeters = (int) calculatedDistance[0];
                } catch (Exception exception) {
                }

                // Stops more than 80000 m (80 km) from userLat/userLng are left off the map and
                // out of the bounds.
                if (distanceMeters > 80000) {
                    Objects.toString(lineDirections.get(lineDIndex).stopId);
                    continue;/*skips stops too far from the default location*/
                }
                // The icon is built from the destination and order, anchored at its centre and
                // flat so it turns with the map.
                BitmapDescriptor dotShape = BitmapDescriptorFactory.fromBitmap(MarkerBitmapFactory.createMarkerBitmap(getActivity(), lineDirections.get(lineDIndex).destination, lineDirections.get(lineDIndex).order));
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(new LatLng(lineDirections.get(lineDIndex).latitude, lineDirections.get(lineDIndex).longitude))
                        .title(title)
                        .snippet(snippet)
                        .flat(true)
                        .anchor(0.5f, 0.5f)
                        .icon(dotShape);

                // Only stops that are drawn extend the camera bounds.
                builder.include(markerOptions.getPosition());

                Marker pinMarker = googleMap.addMarker(markerOptions);
                // Links the marker to its stop for onInfoWindowClick and for the selectedStop
                // lookup below.
                markerStopMap.put(pinMarker, lineDirections.get(lineDIndex).stopId);

                // Active stops get a second marker at the same position, anchored at its top-left
                // corner; it is kept in stopMarkers only.
                if (lineDirections.get(lineDIndex).isActive) {
                    MarkerOptions liveDotOptions = new MarkerOptions()
                            .position(new LatLng(lineDirections.get(lineDIndex).latitude, lineDirections.get(lineDIndex).longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_active))
                            .anchor(0.0f, 0.0f);
                    Marker activeStopMarker = googleMap.addMarker(liveDotOptions);
                    stopMarkers.add(activeStopMarker);
                }
            } else {
                Objects.toString(lineDirections.get(lineDIndex).stopId);
            }
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, e.g.
        // every stop lacked coordinates or was too far away. The catch then skips the camera moves
        // and the selection, and routeBounds keeps its previous value.
        try {
            routeBounds = builder.build();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, 50));
            // When a stop was passed in the arguments, its marker is found by a linear scan of
            // markerStopMap. Its info window is opened and the camera animates to it at zoom 15,
            // after the fit to bounds.
            if (selectedStop != null) {
                Marker selectedMarker = null;
                for (Map.Entry<Marker, StopID> entry : markerStopMap.entrySet()) {
                    if (selectedStop.equals(entry.getValue())) {
                        selectedMarker = entry.getKey();
                        break;
                    }
                }
                if (selectedMarker != null) {
                    selectedMarker.showInfoWindow();
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.getPosition(), 15));
                }
            }
        } catch (IllegalStateException iae) {
        }
        // Paths come from one of three sources: routePaths already held; a StopLookupTask started
        // with busLineId and routeShapeId when a shape id exists; or the encoded polylines of the
        // RouteDetails stored under busLineParams.selectionID.
        if (routePaths == null) {
            if (routeShapeId != null) {
                routeLoadTask = new StopLookupTask(this);
                // Runs on the thread-pool executor; onDestroy cancels it through routeLoadTask.
                routeLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, busLineId, routeShapeId);
            } else if (busLineParams != null) {
                RouteDetails details = (RouteDetails) busLineParams.routes.get(busLineParams.selectionID);
                if (details != null && details.polyLines != null) {
                    // One list per encoded string, decoded in order into routePaths.
                    routePaths = new ArrayList[details.polyLines.length];
                    for (int j = 0; j < details.polyLines.length; j++) {
                        String encoded = details.polyLines[j];
                        ArrayList decoded = new ArrayList(100);
                        int index = 0;
                        int latitude = 0, longitude = 0;
                        int length = encoded.length();

                        // Encoded polyline: zig-zag deltas in 5-bit chunks offset by 63
                        while (index < length) {
                            // Each value is read one character at a time: subtracting 63 gives b,
                            // its low 5 bits go at the next 5-bit position, and b >= 0x20 means
                            // another chunk follows. E.g. b = 0x25 then b = 0x01 give result 5 |
                            // (1 << 5) = 37.
                            int shift = 0, result = 0;
                            int b;
                            do {
                                b = encoded.charAt(index++) - 63;
                                result |= (b & 0x1f) << shift;
                                shift += 5;
                            } while (b >= 0x20);
                            // An odd result is negative, so 37 gives ~18 = -19 and 36 gives 18;
                            // the delta is added to the running latitude.
                            int dlat = (((result & 0x1) == 1) ? ~(result >> 1) : (result >> 1));
                            latitude += dlat;

                            // Longitude is read the same way right after latitude, so each point
                            // takes two values and the deltas accumulate across the whole string.
                            shift = 0;
                            result = 0;
                            do {
                                b = encoded.charAt(index++) - 63;
                                result |= (b & 0x1f) << shift;
                                shift += 5;
                            } while (b >= 0x20);
                            int dlng = (((result & 0x1) == 1) ? ~(result >> 1) : (result >> 1));
                            longitude += dlng;

                            // Accumulated values are in units of 1e-5 degrees, so 3845012 becomes
                            // 38.45012.
                            decoded.add(new LatLng((double) latitude / 1E5, (double) longitude / 1E5));
                        }
                        routePaths[j] = decoded;
                    }
                    // Drawing here also stores the decoded paths, which the else branch reuses on
                    // later refreshes.
                    drawPolylines(routePaths);
                }
            }
        } else {
            drawPolylines(routePaths);
        }
    }

    /**
     * Syncs the activity's real_indicator view with the follow state restored in onCreate.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.findViewById(R.id.real_indicator).setVisibility(followMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement HostCallback, or this cast throws ClassCastException.
        hostCallback = (HostCallback) context;
    }

    /**
     * Order matters here. Arguments and saved state are read before any location work.
     * locationCallback exists before startLocationUpdates registers it. Normal updates start
     * before a restored follow mode switches them to the fast interval.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directionSeparator = getString(R.string.text_direction_separator);
        userLat = Double.parseDouble(getString(R.string.default_user_location_lat_commissioners));
        userLng = Double.parseDouble(getString(R.string.default_user_location_long_commissioners));
        readArguments();
        if (savedInstanceState != null) {
            trafficEnabled = savedInstanceState.getBoolean("traffic_state");

            followMode = savedInstanceState.getBoolean("follow_pos");
            // A restored follow mode clears firstLocationFix, so the follow-started toast is not
            // shown again after recreation.
            if (followMode) {
                firstLocationFix = false;
            }
        }

        FragmentActivity activity = getActivity();
        LocationProviderKey callback = LocationProviderKey.DEFAULT;
        LocationSettingsKey locationSettings = LocationSettingsKey.DEFAULT;
        String locationKey = LocationClient.API;
        // Every later update request and removal goes through this client with locationCallback.
        locationClient = new LocationClient(activity, activity, locationKey, callback, locationSettings);
        locationCallback = new LocationUpdateCallback(this);
        startLocationUpdates(false);
        if (followMode) {
            setFollowMode(true);
        }
        // Needed so that onCreateOptionsMenu is called to add the follow item.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MapSourceType mapType = MapSourceType.UNKNOWN;
        // Item id 4 is the follow toggle handled in onOptionsItemSelected; its check state mirrors
        // followMode and it stays in the overflow menu.
        MenuItem followItem = menu.add(0, 4, 0, R.string.btn_follow_route_text).setIcon(R.drawable.ic_navigation_black_24dp);
        followItem.setCheckable(true);
        followItem.setChecked(followMode);
        followItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_routes_map, container, false);
        if (firstView) {
            firstView = false;
        }
        trafficButton = view.findViewById(R.id.traffic_toggle_button);
        // The traffic button and the location button share MapClickListener, told apart by index 0
        // and 1.
        trafficButton.setOnClickListener(new MapClickListener(this, 0));

        view.findViewById(R.id.map_location_button).setOnClickListener(new MapClickListener(this, 1));

        mapView = view.findViewById(R.id.mapview);
        // The map is created only when CoroutineUtils.checkPlayServices passes. Otherwise
        // googleMap stays null, so refreshMap and setTrafficVisible do nothing.
        if (CoroutineUtils.checkPlayServices(getActivity())) {
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        } else {
            AppUtils.logEvent("BUS_ROUTES_MAP", "FAILURE");
        }
        locationButton = view.findViewById(R.id.map_location_button);
        return view;
    }

    /**
     * Cancels the route task with mayInterruptIfRunning false, so a running lookup finishes but
     * AsyncTask does not deliver its onPostExecute.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            mapView.onDestroy();
            if (routeLoadTask != null) {
                routeLoadTask.cancel(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Taps open stop times only when the line has waiting times and the marker is a stop
        // marker with a non-empty stop. Active-stop markers are not in markerStopMap, so they get
        // null and nothing happens.
        if (markersClickable) {
            StopID stopID = (StopID) markerStopMap.get(marker);
            if (stopID != null && !stopID.isEmpty()) {
                ((BusRoutesActivity) hostCallback).requestStopTimes(stopID, "");
            }
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            mapView.onLowMemory();
        } catch (Exception e) {
        }
    }

    /**
     * Skipped when the activity is gone or finishing, which leaves googleMap null. Otherwise it
     * sets up the map, draws it, restores traffic, and updates the host's title, route views and
     * menu.
     */
    @Override
    public final void onMapReady(GoogleMap map) {
        if (!(getActivity() == null || getActivity().isFinishing())) {
            try {
                // Errors while loading the night style are ignored and the default style stays.
                if (AppUtils.isNightMode(getActivity()))
                    map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_night));
            } catch (Exception e) {
            }
            googleMap = map;
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setIndoorEnabled(false);

            // Show the built-in my-location dot when a location permission is granted
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }

            // Hide the built-in my-location button; the fragment has its own
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);

            googleMap.setOnInfoWindowClickListener(this);

            // Padding of 8 dp on the sides and 30 dp at the top, converted to pixels, moves the
            // map controls and camera fits inward.
            int padding = AppUtils.dpToPx(getActivity().getApplicationContext(), 8.0f);
            int tPadding = AppUtils.dpToPx(getActivity().getApplicationContext(), 30.0f);
            googleMap.setPadding(padding, tPadding, padding, 0);

            googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));

            // Must come after googleMap is set, since refreshMap returns early while the field is
            // null.
            refreshMap();
            if (trafficEnabled) {
                setTrafficVisible(true);
            }
            BusRoutesActivity busRoutesActivity = (BusRoutesActivity) hostCallback;
            busRoutesActivity.themeMode = 2;
            ActionBar ab = busRoutesActivity.getSupportActionBar();
            if (ab != null) {
                ab.setTitle(R.string.title_activity_routes_map);
            }
            busRoutesActivity.updateRouteViews();
            busRoutesActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        MapSourceType mapType = MapSourceType.UNKNOWN;
        if (itemId == 4) {
            if (getActivity() != null) {
                if (AppUtils.hasLocationPermission(getActivity())) {
                    // Toggles from the item's current check state. E.g. an unchecked item turns
                    // follow mode on, resets firstLocationFix so the toast shows, and makes
                    // real_indicator visible.
                    boolean newFollowMode = !item.isChecked();
                    item.setChecked(newFollowMode);
                    followMode = newFollowMode;
                    if (followMode) {
                        // Reset first-fix state so the toast is shown again
                        firstLocationFix = true;
                    }
                    setFollowMode(followMode);
                    getActivity().findViewById(R.id.real_indicator).setVisibility(followMode ? View.VISIBLE : View.GONE);
                } else {
                    if (!AppUtils.hasLocationPermission(getActivity())) {
                        // Without permission, a confirmation dialog with request code 11 is shown.
                        // Its answer comes back to onChoice through the target fragment, and a
                        // grant then turns follow mode on in onRequestPermissionsResult.
                        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.create(11, getString(R.string.confirmation_location_permission), getString(R.string.placeholder_location_permission_rationale));
                        confirmDialogFragment.setTargetFragment(this, 0);
                        confirmDialogFragment.show(getParentFragmentManager(), "permission_dialog");
                    }
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            mapView.onPause();
        } catch (Exception appRemovedException) {

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] != 0 means denied, since PERMISSION_GRANTED is 0. An empty array, from a
        // cancelled request, matches no branch.
        if (grantResults.length > 0 && grantResults[0] != 0) {
            // A denial right after the request means the system no longer shows the prompt
            long now = TimeUtils.now();
            // onChoice sets lastPermissionTime just before the request. E.g. a request at 1000 ms
            // and a denial at 1200 ms give 200 ms and open the settings screen, while a denial
            // 2000 ms later does not. The time is updated either way.
            long timeDiff = now - lastPermissionTime;
            if (timeDiff > 0 && timeDiff < 500) {
                AppUtils.showPermissionSettings(getActivity());
            }
            lastPermissionTime = now;
        } else if (requestCode == 10 && grantResults.length > 0) {
            // A grant for request code 10 moves the camera to the user's last known location.
            moveToUserLocation();
        } else if (requestCode == 11 && grantResults.length > 0) {
            // Permission granted: turn follow mode on
            followMode = true;
            // Show the follow toast again
            firstLocationFix = true;
            setFollowMode(true);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.findViewById(R.id.real_indicator).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            mapView.onResume();
        } catch (Exception e) {
        }

        boolean hasPermission = AppUtils.hasLocationPermission(getActivity());
        // The icon shows whether location permission is held, checked again on each resume since
        // the user can change it in system settings.
        locationButton.setIconResource(hasPermission ? R.drawable.ic_my_location_black_24dp : R.drawable.ic_location_disabled_black_24dp);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in onCreate.
        outState.putBoolean("traffic_state", trafficEnabled);
        outState.putBoolean("follow_pos", followMode);
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            mapView.onStart();
        } catch (Exception e) {
        }
        // onStop dropped the updates and the keep-screen-on flag, so start them again here.
        if (followMode) {
            setFollowMode(true);
        } else if (AppUtils.hasLocationPermission(getActivity())) {
            locationClient.removeUpdates(locationCallback);
            startLocationUpdates(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Dropped on every stop, including while following; onStart restarts them.
        locationClient.removeUpdates(locationCallback);

        try {
            mapView.onStop();
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onChoice(int requestCode, boolean isOk) {
        if (isOk) {
            // Only fine location is requested, under the request code the dialog returns. The time
            // is recorded for the quick-denial check.
            final String[] PERMS_INITIAL = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
            lastPermissionTime = TimeUtils.now();
            requestPermissions(PERMS_INITIAL, requestCode);
        }
    }

    /**
     * Needs the map and permission. The last known location is fetched asynchronously and handled
     * by ActionCallback on success and ResultCallback on failure, both registered with
     * LocationApiKeys.MAIN_THREAD. A null task adds nothing.
     */
    public final void moveToUserLocation() {
        if (googleMap != null && AppUtils.hasLocationPermission(getActivity())) {
            LocationTask lastLocationTask = locationClient.getLastLocation();
            if (lastLocationTask != null) {
                lastLocationTask.addOnSuccessListener(LocationApiKeys.MAIN_THREAD, new ActionCallback(11, this));
                lastLocationTask.addOnFailureListener(LocationApiKeys.MAIN_THREAD, new ResultCallback(17));
            }
        }
    }

    /**
     * Requires arguments holding the route parameters and routeId, and looks up the route by
     * routeId. When the route is missing, lineDirections stays empty and routeShapeId null, so
     * refreshMap takes its paths from busLineParams.selectionID. The "show" stop is optional.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        busLineParams = args.getParcelable("org.calrera.busRouteParams");
        routeId = args.getString("org.calrera.routeId");
        RouteDetails route = (RouteDetails) busLineParams.routes.get(routeId);
        if (route != null) {
            if (route.lineDirections != null) {
                lineDirections = route.lineDirections;
            }
            routeShapeId = route.shapeId;
        }
        selectedStop = args.getParcelable("org.calrera.show");
        transportType = busLineParams.type;
        // Stop markers open stop times only for lines with waiting times.
        markersClickable = busLineParams.hasWaitingTimes;

        busLineId = busLineParams.busLine;
    }

    /**
     * Builds a location request and registers locationCallback on the main looper. Follow mode
     * (isNavigating) uses 5000 ms for both intervals; normal mode uses 10000 ms and 30000 ms. If
     * the request fails, a long toast shows error_update_request when an activity is attached.
     */
    public final void startLocationUpdates(boolean isNavigating) {
        long intervalTime = isNavigating ? 5000 : 10000;
        long fastestTimeToCheck = isNavigating ? 5000 : 30000;

        long expirationMaxTime = Long.MAX_VALUE;
        long expirationMaxClicks = Long.MAX_VALUE;
        int maxUpdatesLimit = Integer.MAX_VALUE;
        float distanceInMeters = 0;
        boolean retryEnabled = true;

        LocationRequest updateRequest = new LocationRequest(
                102,
                3600000,
                600000,
                0L,
                expirationMaxTime,
                expirationMaxClicks,
                maxUpdatesLimit,
                distanceInMeters,
                retryEnabled,
                3600000,
                0,
                0,
                false,
                new WorkSource(),
                null
        );

        LocationPriorityHelper.validatePriority(100);
        updateRequest.x = 100;
        z_2.a("intervalMillis must be greater than or equal to 0", intervalTime >= 0);
        if (updateRequest.C == updateRequest.y / 6) {
            updateRequest.C = intervalTime / 6;
        }
        if (updateRequest.I == updateRequest.y) {
            updateRequest.I = intervalTime;
        }
        // intervalTime is written only after the two comparisons above, which read the value set
        // by the constructor.
        updateRequest.y = intervalTime;
        z_2.c(fastestTimeToCheck >= 0, "illegal fastest interval: %d", fastestTimeToCheck);
        updateRequest.C = fastestTimeToCheck;
        try {
            locationClient.requestUpdates(updateRequest, locationCallback, Looper.getMainLooper());
        } catch (Exception e) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.error_update_request, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tints the traffic button and switches the traffic layer; does nothing before the map is
     * ready. trafficEnabled is not changed here, so callers must update it for onSaveInstanceState
     * to keep the state.
     */
    public final void setTrafficVisible(boolean visible) {
        if (googleMap != null) {
            trafficButton.setIconTint(visible ? ColorStateList.valueOf(getActivity().getColor(R.color.colorTrafficOn)) : ColorStateList.valueOf(getActivity().getColor(R.color.icon_inactive_color)));
            googleMap.setTrafficEnabled(visible);
        }
    }

    /**
     * Stores the paths before the map check, so paths that arrive before onMapReady are drawn by
     * the refreshMap that onMapReady calls. Each element must be a list of LatLng.
     */
    public final void drawPolylines(ArrayList[] routePolylines) {
        this.routePaths = routePolylines;
        FragmentActivity activity = getActivity();
        if (googleMap != null && activity != null) {
            float lineWidth = getResources().getDimension(R.dimen.map_line_width);
            Resources resources = getResources();
            int color = resources.getColor(R.color.map_route_line, null);

            // Each path gets its own polyline with the same width, joint type and color, so
            // separate paths are not joined to each other.
            for (ArrayList points : routePolylines) {
                // Joint type 2 is JointType.ROUND in the Maps SDK.
                PolylineOptions pathOptions = new PolylineOptions().width(lineWidth).jointType(2).color(color);
                for (Object pointObj : points) {
                    LatLng point = (LatLng) pointObj;
                    pathOptions.add(new LatLng(point.latitude, point.longitude));
                }
                googleMap.addPolyline(pathOptions);
            }
        }
    }
}
