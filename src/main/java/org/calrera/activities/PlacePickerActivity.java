/*
 * Lets the user pick a place on a map, with an address text and a select button shown alongside
 * it. onCreate builds the layout and asks the map fragment for its map. onMapReady then sets up
 * the map, registers this class for camera events and moves the camera to a starting center. Each
 * time the camera settles, onCameraIdle records the center in mapCenter and launches a task in
 * this activity's own coroutine scope; getCoroutineContext builds that scope from the job
 * onCameraIdle has just created. mapCenter and the address text survive recreation through
 * onSaveInstanceState and the bundle read in onCreate.
 */
package org.calrera.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import org.calrera.databinding.ActivityPlacePickerBinding;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;


import kotlin.coroutines.CoroutineContext;

import app.util.AppUtils;
import app.ui3.BaseActivity;
import tasks.CoroutineTask;
import app.dialogs.ActionClickListener;
import clicks.ClickAdapter;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import coroutines.CoroutineLauncher;


import views.ViewLookup;

import org.calrera.ProbusApp;
import org.calrera.R;


import results.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class PlacePickerActivity extends BaseActivity implements CoroutineScope, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {
    public static final int DEFAULT_INT;
    /**
     * Set only in onMapReady. Every other method that reads it throws through Intrinsics while it
     * is still null, except onSaveInstanceState, which just skips the map part.
     */
    public GoogleMap mMap;
    /**
     * Center shared by four methods: restored in onCreate, filled with a stored or default
     * location in onMapReady when still null, and refreshed from the camera in onCameraIdle and
     * onSaveInstanceState.
     */
    public LatLng mapCenter;
    /**
     * True from the moment the camera settles until the next camera move starts.
     */
    public boolean cameraIdle;
    public ActivityPlacePickerBinding binding;
    /**
     * Replaced with a fresh job on every camera idle. getCoroutineContext throws while it is still
     * null, so nothing may be launched in this scope before the first idle.
     */
    public CompletableJob mJob;

    static {
        DEFAULT_INT = 0;
    }

    public PlacePickerActivity() {
    }

    @Override
    public final void onCameraIdle() {
        GoogleMap googleMap = mMap;
        if (googleMap != null) {
            mapCenter = googleMap.getCameraPosition().target;
            cameraIdle = true;
            // The new job has to be in place before the launch below, because launching reads
            // getCoroutineContext, which is built from mJob.
            mJob = JobKt.Job(null);
            // Runs the task with this activity as its scope, so it uses the main dispatcher and
            // the job created just above.
            CoroutineLauncher.launch$default(this, null, new CoroutineTask(this, null, 22), 3);
            return;
        }
        // Reached only when the map is not ready yet; this call always throws.
        Intrinsics.throwUninitializedPropertyAccessException("mMap");
        throw null;
    }

    @Override
    public final void onCameraMoveStarted(int i) {
        if (cameraIdle) {
            cameraIdle = false;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The renderer is chosen here, before the layout holding the map fragment is inflated, so
        // it applies to the map this screen creates.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, new ResultCallback(20));
        // Inflated without a parent and attached later by setContentView. The root has to be a
        // ConstraintLayout, since it is cast to one when the binding is built.
        final View root = this.getLayoutInflater().inflate(2131558430, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = 2131362309;
        // Each lookup first stores its id in missingId, so when a lookup returns null the failure
        // message names exactly that view. The six views are checked in a fixed order, and the
        // first absent one ends the search.
        final View markerView = ViewLookup.findChildViewById(root, 2131362309);
        if (markerView != null) {
            missingId = 2131362310;
            final TextView addressView = (TextView) ViewLookup.findChildViewById(root, 2131362310);
            if (addressView != null) {
                missingId = R.id.map;
                // The map container is only checked for presence here; it is reached later through
                // the fragment manager, not the binding.
                if ((FragmentContainerView) ViewLookup.findChildViewById(root, R.id.map) != null) {
                    missingId = 2131362468;
                    final Toolbar toolbarView = (Toolbar) ViewLookup.findChildViewById(root, 2131362468);
                    if (toolbarView != null) {
                        missingId = 2131362560;
                        final MaterialButton buttonView = (MaterialButton) ViewLookup.findChildViewById(root, 2131362560);
                        if (buttonView != null) {
                            missingId = 2131362570;
                            final View bottomView = ViewLookup.findChildViewById(root, 2131362570);
                            if (bottomView != null) {
                                final ConstraintLayout layout = (ConstraintLayout) root;
                                // The binding exists only when all six views were found.
                                this.binding = new ActivityPlacePickerBinding(layout, markerView, addressView, toolbarView, buttonView, bottomView);
                                this.setContentView(layout);
                                ActivityPlacePickerBinding toolbarBinding = this.binding;
                                // binding was assigned just above, so this check and the similar
                                // ones below cannot fire here.
                                if (toolbarBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                this.setSupportActionBar(toolbarBinding.toolbar);
                                ActionBar supportActionBar = getSupportActionBar();
                                // getClass() works as a null check: a theme without an action bar
                                // makes this throw NullPointerException before the title is set.
                                supportActionBar.getClass();
                                supportActionBar.setTitle(this.getString(2132017624));
                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                supportActionBar.setDisplayShowTitleEnabled(true);
                                ActivityPlacePickerBinding navigationBinding = this.binding;
                                if (navigationBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                (navigationBinding.toolbar).setNavigationOnClickListener(new ClickAdapter(11, this));
                                final Resources resources = this.getResources();
                                // The tinted drawable goes on the left of the address text. When
                                // the lookup yields null, the tint is skipped and the text gets no
                                // drawable.
                                final Drawable drawable = resources.getDrawable(2131231003, null);
                                if (drawable != null) {
                                    drawable.setTint(this.getColor(2131099679));
                                }
                                ActivityPlacePickerBinding addressBinding = this.binding;
                                if (addressBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                TextView addressText = addressBinding.placePickerAddress;
                                addressText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                // The select button's listener is handed the address view itself,
                                // not its current text.
                                ActivityPlacePickerBinding buttonBinding = this.binding;
                                if (buttonBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                (buttonBinding.placePickerSelect).setOnClickListener(new ActionClickListener(7, this, addressText));
                                // A first start has a null bundle and leaves mapCenter null for
                                // onMapReady to fill. After recreation both values may still be
                                // null, because onSaveInstanceState writes them only when the
                                // address was non-empty.
                                if (bundle != null) {
                                    addressText.setText(bundle.getString("address"));
                                    mapCenter = ((LatLng) bundle.getParcelable("mapcenter"));
                                }

                                // Throws NullPointerException when no fragment has the map id,
                                // before the cast and getMapAsync below.
                                this.getSupportFragmentManager().findFragmentById(R.id.map).getClass();
                                ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
                                applyStatusBarScrim(this, true, true);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six lookups fails; the binding and content view are then never
        // set.
        ResultCallback.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // A null map is rejected before it could be stored.
        if (googleMap == null) {
            throw new NullPointerException();
        } else {
            mMap = googleMap;
            try {
                // In night mode the style comes from a raw resource. Any exception while loading
                // or applying it is swallowed, so the default style stays and setup goes on.
                if (AppUtils.isNightMode(this)) {
                    GoogleMap googleMap2 = mMap;
                    if (googleMap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                        throw null;
                    }

                    googleMap2.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, 2131951623));
                }
            } catch (Exception ignored) {
            }

            googleMap = mMap;
            if (googleMap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMap");
                throw null;
            } else {
                googleMap.getUiSettings().setCompassEnabled(true);
                googleMap = mMap;
                if (googleMap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMap");
                    throw null;
                } else {
                    googleMap.getUiSettings().setRotateGesturesEnabled(true);
                    googleMap = mMap;
                    if (googleMap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                        throw null;
                    } else {
                        googleMap.getUiSettings().setZoomControlsEnabled(false);
                        googleMap = mMap;
                        if (googleMap == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mMap");
                            throw null;
                        } else {
                            googleMap.getUiSettings().setMapToolbarEnabled(false);
                            googleMap = mMap;
                            if (googleMap == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                throw null;
                            } else {
                                // The my-location button shows only once the my-location layer
                                // below is enabled, and that needs location permission.
                                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                                googleMap = mMap;
                                if (googleMap == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                    throw null;
                                } else {
                                    googleMap.setIndoorEnabled(false);
                                    googleMap = mMap;
                                    if (googleMap == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                        throw null;
                                    } else {
                                        // Both camera listeners are registered after mMap is set,
                                        // so camera events reaching this activity always find a
                                        // map.
                                        googleMap.setOnCameraIdleListener(this);
                                        googleMap = mMap;
                                        if (googleMap == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                            throw null;
                                        } else {
                                            googleMap.setOnCameraMoveStartedListener(this);
                                            // The layer is enabled only with location permission
                                            // and only when it is not already on. A
                                            // SecurityException from the call is caught and
                                            // ignored, leaving the layer off.
                                            if (AppUtils.hasLocationPermission(this)) {
                                                try {
                                                    googleMap = mMap;
                                                    if (googleMap == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                                        throw null;
                                                    }

                                                    if (!googleMap.isMyLocationEnabled()) {
                                                        googleMap = mMap;
                                                        if (googleMap == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                                            throw null;
                                                        }

                                                        googleMap.setMyLocationEnabled(true);
                                                    }
                                                } catch (SecurityException securityException) {
                                                }
                                            }

                                            // A center restored from the saved state is kept as it is
                                            if (mapCenter == null) {
                                                double latitude;
                                                // Fallback order for a start without saved state:
                                                // first the last location kept in the app's settings
                                                // store, then the fixed latitude and longitude held
                                                // in two string resources.
                                                if (ProbusApp.instance.settingsStore.hasLocation()) {
                                                    latitude = ((Location) ProbusApp.instance.settingsStore.lastLocation).getLatitude();
                                                    double longitude = ((Location) ProbusApp.instance.settingsStore.lastLocation).getLongitude();
                                                    mapCenter = new LatLng(latitude, longitude);
                                                } else {
                                                    String latitudeText = getString(2132017263);
                                                    latitudeText.getClass();
                                                    // Double.parseDouble throws NumberFormatException if
                                                    // a resource is not a plain number.
                                                    latitude = Double.parseDouble(latitudeText);
                                                    String longitudeText = getString(2132017264);
                                                    longitudeText.getClass();
                                                    mapCenter = new LatLng(latitude, Double.parseDouble(longitudeText));
                                                }
                                            }

                                            LatLng center = mapCenter;
                                            googleMap = mMap;
                                            if (googleMap == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("mMap");
                                                throw null;
                                            } else {
                                                // Zoom 15 is used on every start, even after
                                                // recreation, since only the center is saved.
                                                // moveCamera jumps without animation, and once the
                                                // camera settles, onCameraIdle runs for this first
                                                // position.
                                                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, 15.0F);
                                                googleMap.moveCamera(cameraUpdate);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (bundle == null) {
            throw new NullPointerException();
        } else {
            // With no map yet, neither the center nor the address is saved.
            if (mMap != null) {
                // The camera target is read fresh because mapCenter otherwise changes only at
                // camera idle and can lag behind a camera that is still moving.
                mapCenter = mMap.getCameraPosition().target;
                ActivityPlacePickerBinding addressBinding = binding;
                if (addressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                String address = addressBinding.placePickerAddress.getText().toString();
                // Center and address are saved together and only when an address is shown. An
                // empty address drops the center too, so the next onMapReady falls back to the
                // stored or default location.
                if (!TextUtils.isEmpty(address)) {
                    bundle.putParcelable("mapcenter", mapCenter);
                    bundle.putString("address", address);
                }
            }

            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Combines the current job with the main dispatcher, so coroutines launched from
        // onCameraIdle run on the main thread under the latest job. Throws while mJob is still
        // null, which is before the first camera idle.
        CompletableJob job = mJob;
        if (job == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mJob");
            throw null;
        } else {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            return job.plus(Dispatchers.getMain());
        }
    }
}
