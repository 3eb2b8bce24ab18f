/*
 * Shows ticket offices as pins on a map, one per Address passed in the intent. Setup needs two
 * things that can arrive in either order: the GoogleMap from getMapAsync and a laid-out MapView.
 * onMapReady and onGlobalLayout each set a flag and call setupMap, which continues only when both
 * are set. Each lifecycle callback is forwarded to the MapView inside a try block that ignores
 * failures. Tapping a pin's info window hands its location to the Google Maps app.
 */
package org.calrera.activities;

import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callback.ResultCallback;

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

import java.util.ArrayList;

import org.calrera.R;
import org.calrera.utils.AdBannerManager;

import app.util2.CoroutineUtils;

import app.ui3.BaseActivity;
import app.ui3.TicketsOfficeInfoWindowAdapter;

import app.util.AppUtils;

/**
 * Map of ticket offices, built from the Address list passed in the "org.calrera.addressList"
 * extra.
 */
public class TicketsOfficeMapActivity extends BaseActivity implements
        OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    public static final int UNSET = 0;

    public GoogleMap googleMap = null;
    public final ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Set in onCreate when the view already has a size, otherwise in onGlobalLayout; fitting the
     * camera to bounds needs a measured map.
     */
    public boolean mapLaidOut = false;
    public boolean mapReady = false;

    public MapView mapView;
    public AdBannerManager lifecycleHelper;

    /**
     * Continues only when the map is ready, the view is laid out and the activity is not
     * finishing, so whichever of onMapReady and onGlobalLayout comes second does the work.
     */
    public void setupMap() {

        if (isFinishing() || (googleMap == null) || !mapLaidOut || !mapReady) {
            return;
        }
        // Dark mode
        try {
            // The night style is applied only in night mode; a style that fails to load leaves the
            // default style.
            if (AppUtils.isNightMode(this)) {
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_night));
            }
        } catch (Exception ignored) {
        }

        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setInfoWindowAdapter(new TicketsOfficeInfoWindowAdapter(this));
        googleMap.setIndoorEnabled(false);
        // Without location permission this throws SecurityException, which is ignored, and the
        // my-location layer stays off.
        try {
            //noinspection MissingPermission
            googleMap.setMyLocationEnabled(true);
        } catch (SecurityException ignored) {
        }

        // Padding is 24 dp on the sides and top and 35 dp at the bottom; the bounds fit below
        // places the pins inside it.
        int hp = AppUtils.dpToPx(getApplicationContext(), 24.0F);
        int h = AppUtils.dpToPx(getApplicationContext(), 35.0F);
        int v = AppUtils.dpToPx(getApplicationContext(), 24.0F);
        googleMap.setPadding(hp, v, hp, h);

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();


        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // When extras exist, this list must be among them; a missing list comes back null and
            // size throws.
            ArrayList<Address> addrList = extras.getParcelableArrayList("org.calrera.addressList");

            // The list is copied into addresses, which onDestroy clears.
            for (int i = 0; i < addrList.size(); i++) {
                addresses.add(addrList.get(i));
            }

            MarkerOptions markerOptions;
            for (int i = 0; i < addresses.size(); i++) {

                markerOptions = new MarkerOptions().position(new LatLng(addresses.get(i).getLatitude(), addresses.get(i).getLongitude()));

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_purple_pin));

                markerOptions.title(addresses.get(i).getFeatureName());
                // The snippet is the first address line plus a newline, with the phone label and
                // number appended only when a phone is set.
                String s = addresses.get(i).getAddressLine(0) + "\n";
                if (addresses.get(i).getPhone() != null) {
                    s = new StringBuilder(s).append(getString(R.string.phone_number)).append(": ").append(addresses.get(i).getPhone()).toString();
                }
                markerOptions.snippet(s);

                bounds.include(markerOptions.getPosition());
                googleMap.addMarker(markerOptions);


            }

        }

        // The camera is left unmoved when there are no pins.
        try {
            LatLngBounds bounds1 = bounds.build();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds1, 0));
        } catch (IllegalStateException ignored) {
            // No markers were added
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The renderer is chosen before the layout holding the MapView is inflated.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, new ResultCallback(25));
        setContentView(R.layout.activity_tickets_office_map);
        BaseActivity.applyStatusBarScrim(this, true, true);

        Toolbar toolbar = this.findViewById(R.id.fragment_settings_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.tickets_map_title);
        toolbar.setNavigationOnClickListener(view -> this.onBackPressed());

        // Created before the Play Services check, so the ad calls in onPause, onResume and
        // onDestroy have a helper even when the map is never set up.
        lifecycleHelper = new AdBannerManager(this);

        mapView = findViewById(R.id.map);

        // Without Play Services the MapView gets neither onCreate nor a map request, and the later
        // forwarded calls run inside try blocks.
        if (!CoroutineUtils.checkPlayServices(this)) {
            return;
        }

        mapView.onCreate(savedInstanceState);
        // The map is requested twice in this method; onMapReady ignores any delivery after the
        // first.
        mapView.getMapAsync(this);

        // Check if map is laid out to be able to zoom to markers
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            mapLaidOut = true;
        } else {
            (mapView.getViewTreeObserver()).addOnGlobalLayoutListener(this);
        }

        mapView.getMapAsync(this);
    }

    @Override
    public void onDestroy() {

        try {
            mapView.onDestroy();
        } catch (Exception ignored) {
        }
        lifecycleHelper.destroyAd();
        addresses.clear();
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed at once, so only the first layout pass is handled.
        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mapLaidOut = true;
        setupMap();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        try {
            double latitude = marker.getPosition().latitude;
            double longitude = marker.getPosition().longitude;
            // Example: a pin at 40.5, -3.7 titled T gives geo:40.5,-3.7?q=40.5,-3.7(T).
            Uri mapIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + marker.getTitle() + ")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapIntentUri);
            // The intent is pinned to the Google Maps package; if no activity resolves, nothing
            // happens.
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                this.startActivity(mapIntent);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            mapView.onLowMemory();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the first delivered map is kept.
        if (mapReady) {
            return;
        }
        this.googleMap = googleMap;
        mapReady = true;
        setupMap();
    }

    @Override
    public void onPause() {

        lifecycleHelper.pauseAd();
        try {
            mapView.onPause();
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            mapView.onResume();
        } catch (Exception ignored) {
        }
        lifecycleHelper.resumeAd();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            mapView.onStart();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStop() {
        try {
            mapView.onStop();
        } catch (Exception ignored) {
        }
        super.onStop();
    }

}
