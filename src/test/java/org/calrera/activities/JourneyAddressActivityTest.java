/*
 * Tests the address search screen against TransitServer. pick starts the screen with a given
 * intent, types into the address field and waits until a row with the wanted title is in the
 * adapter. It then scrolls to that row, taps it and returns the result intent. choose wraps pick
 * with input id 42 and the from flag, and checks that both come back in the Result.
 * JourneyResultActivityTest reuses pick to answer the main screen's address requests.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.calrera.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui3.DrawerItem;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class JourneyAddressActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /**
     * Runs up to 300 rounds, each moving the main looper clock 100 ms ahead and sleeping 20 ms: 30
     * s of looper time and about 6 s of real time. A final idle and assertion fail the test if the
     * condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** Types the text, waits for the row with that title and taps it; gives the returned result. */
    static JourneyAddressActivity.Result choose(String typed, String title, boolean isFrom) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JourneyAddressActivity.class)
                .putExtra("journey_input_id", 42).putExtra("journey_input_is_from", isFrom);
        JourneyAddressActivity.Result result = pick(intent, typed, title).getParcelableExtra("org.calrera.result");
        assertEquals(42, result.inputId);
        assertEquals(isFrom, result.isFrom);
        return result;
    }

    /** Starts the address screen with the intent, picks the row and gives the result intent. */
    static Intent pick(Intent intent, String typed, String title) throws InterruptedException {
        JourneyAddressActivity activity = Robolectric.buildActivity(JourneyAddressActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.addressInput)).setText(typed);
        int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; i < activity.adapter.items.size(); i++) {
                // There is no break, so if two rows share the title the later one is tapped.
                if (title.equals(((DrawerItem) activity.adapter.items.get(i)).title)) row[0] = i;
            }
            return row[0] >= 0;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling first binds the row, so findViewHolderForAdapterPosition does not return null
        // for a row below the visible ones.
        list.scrollToPosition(row[0]);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void geocoderPlaceIsChosenByItsPlaceId() throws InterruptedException {
        JourneyAddressActivity.Result place = choose("Colos", "Colosseum", true);
        assertEquals("Colosseum, Rome", place.address);
        assertEquals(11, place.type);
        // A geocoder place carries coordinates prefixed with "calrera:", while a stop carries its
        // code.
        assertTrue(place.coords.startsWith("calrera:"));
    }

    @Test
    public void stopIsChosenByItsCode() throws InterruptedException {
        JourneyAddressActivity.Result stop = choose("Termini", "Termini", false);
        assertEquals("Termini", stop.address);
        assertEquals(5, stop.type);
        assertEquals("AP16", stop.coords);
    }
}
