package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import alerts.LineDirectionState;
import app.ui2.BusRoutesFragment;
import app.ui2.BusRoutesMapFragment;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.models.BusLineParams;
import org.calrera.models.LineDirection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import query.LineQuery;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class BusRoutesActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** Runs the main looper until done holds; background loads finish on their own threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives a 15 second limit; the assertion inside the loop fails the test once it is passed,
        // instead of spinning forever.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads time to post its results before the next idle.
            Thread.sleep(20);
        }
    }

    /** Opens the routes screen of a line the way a line search does: with the loaded params. */
    static BusRoutesActivity open(String line) {
        LineQuery query = new LineQuery();
        query.line = line;
        // The params are built on the test thread before the activity exists, so they already hold
        // the routes when it starts.
        BusLineParams params = ProbusApp.instance.getSalClient().toBusLineParams(query);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusRoutesActivity.class)
                .putExtra("org.calrera.params", params);
        return Robolectric.buildActivity(BusRoutesActivity.class, intent).setup().get();
    }

    /**
     * Reads the adapter rather than the views, so no layout is needed; names come back in adapter
     * order, one per LineDirectionState.
     */
    static List<String> shownStops(BusRoutesActivity activity) {
        BusRoutesFragment list = (BusRoutesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<String> names = new ArrayList<>();
        for (LineDirectionState state : list.adapter.items) {
            names.add(state.lineDirection.lineName);
        }
        return names;
    }

    @Test
    public void directionsAndStopsComeFromTheServerAndPickingADirectionListsItsStops() throws Exception {
        BusRoutesActivity activity = open("64");
        assertEquals(2, activity.busLineParams.routes.size());
        List<String> first = shownStops(activity);
        // The first route lists seven stops, and the counter shows that number followed by the
        // stops_en_route string.
        assertEquals(7, first.size());
        assertEquals("7 " + activity.getString(R.string.stops_en_route),
                ((TextView) activity.findViewById(R.id.stops_count)).getText().toString());

        activity.findViewById(R.id.switch_direction_button).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView options = findRecycler(picker.getWindow().getDecorView());
        // Idling lets the dialog's list bind its rows before the first one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        options.getChildAt(0).performClick();
        // Waits both for a different list and for loading to end, so a half-updated list is never
        // compared.
        waitFor(() -> !shownStops(activity).equals(first) && !activity.isLoading);

        List<String> other = shownStops(activity);
        assertEquals(first.size(), other.size());
        // The second direction has as many stops as the first and ends where the first began.
        assertEquals(first.get(0), other.get(other.size() - 1));
        assertFalse(picker.isShowing());
    }

    @Test
    public void mapTabDrawsTheLineShapeAndItsStops() throws Exception {
        BusRoutesActivity activity = open("64");
        int stops = shownStops(activity).size();
        // Menu item 1 puts the map fragment in the container; the wait needs that map to exist and
        // to hold at least one polyline.
        shadowOf(activity).clickMenuItem(1);
        waitFor(() -> {
            BusRoutesMapFragment map = mapOf(activity);
            return map != null && map.googleMap != null && !map.googleMap.polylines.isEmpty();
        });

        BusRoutesMapFragment map = mapOf(activity);
        // Each listed stop gets exactly one marker, and every marker has a title.
        assertEquals(stops, map.markerStopMap.size());
        for (Marker marker : map.markerStopMap.keySet()) {
            assertTrue(marker.getTitle().length() > 0);
        }
        Polyline shape = map.googleMap.polylines.get(0);
        List<LatLng> points = shape.getPoints();
        assertTrue(points.size() > 1);
        assertEquals(2, activity.themeMode);
    }

    @Test
    public void streetViewFromTheStopMenuOpensTheMapsAppWithoutPremium() {
        BusRoutesActivity activity = open("64");
        BusRoutesFragment list = (BusRoutesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        LineDirection stop = list.adapter.items.get(0).lineDirection;
        // Runs the work posted during setup before the stop menu is opened.
        shadowOf(Looper.getMainLooper()).idle();
        list.menuListener.onStopSelected(stop.stopId);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.string.see_streetview));

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is the street view URI with the stop's latitude and longitude, so no
        // other screen comes between the tap and the maps app.
        assertEquals("google.streetview:cbll=" + stop.latitude + "," + stop.longitude, started.getDataString());
    }

    static BusRoutesMapFragment mapOf(BusRoutesActivity activity) {
        Object f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Returns null while the list fragment still holds the container, which lets waitFor poll
        // until the map tab has replaced it.
        return f instanceof BusRoutesMapFragment ? (BusRoutesMapFragment) f : null;
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null when the tree holds
     * none.
     */
    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
