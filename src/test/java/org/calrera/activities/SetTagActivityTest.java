/*
 * Checks that a tag typed for a favourite stop is saved to the app's cache store and is shown
 * again when the tag screen is reopened. The stop is added and saved before the screen opens, and
 * the store is reloaded from disk before the saved tag is checked.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.stops.StopListStore;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class SetTagActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /**
     * Builds the tag screen for one stop, passed in the stopID extra, and runs it through setup to
     * the resumed state.
     */
    private static SetTagActivity open(StopID id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTagActivity.class).putExtra("stopID", id);
        return Robolectric.buildActivity(SetTagActivity.class, intent).setup().get();
    }

    @Test
    public void tagSetOnAStopIsStoredAndShown() {
        StopListStore store = ProbusApp.instance.cacheStore;
        StopID id = new StopID("1001", "1001");
        store.getStops().add(SettingsBackupActivityTest.stop("1001", "Main Square"));
        store.save();

        SetTagActivity activity = open(id);
        ((EditText) activity.findViewById(R.id.tag_input)).setText("Work");
        // Tapping this button is what stores the typed tag and closes the screen, so the test then
        // expects the activity to be finishing.
        activity.findViewById(R.id.clear_text).performClick();
        assertTrue(activity.isFinishing());

        store.load();
        // After the reload, the tag is expected in the stop's postcode field.
        assertEquals("Work", store.findStop(id).postcode);
        assertEquals("Work", ((EditText) open(id).findViewById(R.id.tag_input)).getText().toString());
    }
}
