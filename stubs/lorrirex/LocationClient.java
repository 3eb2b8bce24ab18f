// Stand-in for Play services' fused location client. There is no device: the position comes from the
// system property calrera.location ("lat,lon"), else the centre of the transit stand-in's data set.
package lorrirex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.LocationProviderKey;
import api.LocationSettingsKey;
import locationupdates.LocationCallbackBase;
import tasks.LocationTask;

public final class LocationClient {
    public static final String API = "LocationServices.API";
    public static final String PROPERTY = "calrera.location";

    private final Context context;
    private final LocationSettingsKey settings;
    private final Map<LocationCallbackBase, Runnable> updates = new HashMap<>();

    public LocationClient(Context context, Activity activity, String api, LocationProviderKey options, LocationSettingsKey settings) {
        this.context = activity != null ? activity : context;
        this.settings = settings;
    }

    /** The device position now, or null when neither the setting nor the data set gives one. */
    public static Location currentLocation() {
        double[] latLng = parse(System.getProperty(PROPERTY));
        if (latLng == null) {
            latLng = dataSetCentre();
        }
        if (latLng == null) {
            return null;
        }
        Location location = new Location("fused");
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        // Accuracy is fixed at 10 metres in this stub, unlike the library, whose fixes carry the
        // device's own accuracy.
        location.setAccuracy(10.0f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] dataSetCentre() {
        InputStream in = LocationClient.class.getResourceAsStream("/transit/data.json");
        if (in == null) {
            return null;
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonArray centre = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("center");
            return new double[]{centre.get(0).getAsDouble(), centre.get(1).getAsDouble()};
        } catch (Exception e) {
            return null;
        }
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** A task that the device completes, on the settings' looper, with its position. */
    public LocationTask getLastLocation() {
        LocationTask task = new LocationTask();
        new Handler(settings.looper).post(() -> {
            if (permitted()) {
                task.setResult(currentLocation());
            } else {
                task.setException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"));
            }
        });
        return task;
    }

    /** Reports the position to callback on looper now and then every request interval, until removeUpdates. */
    public void requestUpdates(LocationRequest request, LocationCallbackBase callback, Looper looper) {
        if (!permitted()) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
        removeUpdates(callback);
        Handler handler = new Handler(looper != null ? looper : settings.looper);
        Runnable report = new Runnable() {
            @Override
            public void run() {
                // A report already posted stays queued after removeUpdates or a new request for
                // the same callback; this check makes that runnable stop instead of reporting
                // again.
                if (updates.get(callback) != this) {
                    return;
                }
                Location location = currentLocation();
                callback.onLocationResult(new LocationResult(location == null
                        ? LocationResult.y : Collections.singletonList(location)));
                // Reports come at least one second apart in this stub, even when the request's
                // interval is shorter, unlike the library, which follows the request's own
                // intervals.
                handler.postDelayed(this, Math.max(request.y, 1000L));
            }
        };
        updates.put(callback, report);
        handler.post(report);
    }

    public void removeUpdates(LocationCallbackBase callback) {
        updates.remove(callback);
    }
}
