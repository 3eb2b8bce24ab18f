/*
 * Checks NearStopMapActivity under Robolectric: markers for stops near the device's position, the
 * permission request when location is not granted, and a dialog when Play services are missing.
 * loadStops fills the stop_info table from the raw stop file before the activity opens, and open()
 * builds the activity from a plain intent. The position and Play services availability come from
 * System properties that are cleared after each test, and waiting reuses
 * BusRoutesActivityTest.waitFor.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.journey2.ProbusDatabaseHelper;
import org.calrera.R;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class NearStopMapActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    @After
    public void clearSettings() {
        System.clearProperty("calrera.location");
        System.clearProperty("calrera.playservices");
    }

    /** Fills the stop database from the app's own stop file, as the start-up load does. */
    static void loadStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new ProbusDatabaseHelper(app).getWritableDatabase();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getResources().openRawResource(R.raw.stops)))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Each line holds six fields separated by semicolons, with the third and fourth
                // parsed as doubles; "insert or replace" lets a repeated load overwrite its rows.
                String[] f = line.split(";");
                db.execSQL("insert or replace into stop_info values (?,?,?,?,?,?)",
                        new Object[]{f[0], f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]), f[4], f[5]});
            }
        }
        db.close();
    }

    static NearStopMapActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearStopMapActivity.class);
        return Robolectric.buildActivity(NearStopMapActivity.class, intent).setup().get();
    }

    @Test
    public void myLocationPutsMarkersOnTheStopsNearThePoint() throws Exception {
        loadStops();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("calrera.location", "41.9010,12.5010");
        NearStopMapActivity activity = open();
        // The map is set asynchronously, so it is polled.
        BusRoutesActivityTest.waitFor(() -> activity.map != null);

        activity.findViewById(R.id.fab_my_location).performClick();
        // Markers appear only after the my-location button is tapped.
        BusRoutesActivityTest.waitFor(() -> !activity.map.markers.isEmpty());

        float[] meters = new float[1];
        boolean termini = false;
        for (Marker marker : activity.map.markers) {
            // Every marker has to lie within 600 m of the point, at least one has to be Termini,
            // and stopMarkers has to hold one entry for each marker.
            Location.distanceBetween(41.9010, 12.5010, marker.getPosition().latitude, marker.getPosition().longitude, meters);
            assertTrue(marker.getTitle() + " is " + meters[0] + " m away", meters[0] < 600);
            termini |= marker.getTitle().contains("Termini");
        }
        assertTrue(termini);
        assertEquals(activity.map.markers.size(), activity.stopMarkers.size());
    }

    @Test
    public void withoutLocationPermissionMyLocationAsksForIt() {
        NearStopMapActivity activity = open();
        activity.findViewById(R.id.fab_my_location).performClick();
        // Without a granted permission, the tap asks for it with request code 10.
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutPlayServicesNoMapIsMadeAndTheUserIsTold() {
        // This property makes the activity act as if Play services were missing: once the looper
        // idles, the map is still null and a dialog shows.
        System.setProperty("calrera.playservices", "1");
        NearStopMapActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.map);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
