package app.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

import api.LocationProviderKey;
import api.LocationSettingsKey;
import app.journey2.BroadcastIntents;
import app.journey2.LocationResultListener;
import app.journey2.LocationUpdateListener;
import lorrirex.LocationClient;
import tasks.LocationApiKeys;

/**
 * The device position for the screens: the last fix and its address, distances from it, and the
 * location updates that keep it current. Each new fix is broadcast with code 5.
 */
public final class DistanceFormatter {
    public final Context context;
    public final LocationManager locationManager;
    public final LocationUpdateListener locationListener;
    public Location lastLocation;
    public Address lastAddress;

    public DistanceFormatter(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = new LocationUpdateListener(this);
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    /** True while the app may locate the device: permission held and location switched on. */
    public boolean isLocating() {
        return AppUtils.hasLocationPermission(context) && locationManager.isLocationEnabled();
    }

    /** Metres from the last fix to the point, or -1 without a fix. */
    public int distanceTo(double latitude, double longitude) {
        Location here = lastLocation;
        if (here == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), latitude, longitude, result);
        return Math.round(result[0]);
    }

    /**
     * Asks for the last known position and for updates from the enabled providers; onStop of the
     * screens removes the updates again.
     */
    public void requestLocation() {
        if (!isLocating()) {
            return;
        }
        new LocationClient(context, null, LocationClient.API, LocationProviderKey.DEFAULT, LocationSettingsKey.DEFAULT)
                .getLastLocation().addOnCompleteListener(LocationApiKeys.MAIN_THREAD, new LocationResultListener(this, 1));
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, 60000L, 50.0f, locationListener, Looper.getMainLooper());
        }
    }

    /** Keeps the fix, looks its address up off the main thread and tells the screens. */
    public void onLocation(Location location) {
        lastLocation = location;
        BroadcastIntents.sendBroadcast(context, 5);
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && location == lastLocation) {
                    lastAddress = found.get(0);
                    BroadcastIntents.sendBroadcast(context, 5);
                }
            } catch (Exception ignored) {
                // no address for this fix
            }
        }).start();
    }
}
