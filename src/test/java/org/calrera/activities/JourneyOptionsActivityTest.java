/*
 * Checks the journey options screen. It opens with its defaults, saves the choices when the done
 * item is selected, and shows them again when reopened. The saved values are read back through
 * SettingsStore. countChangedOptions, called on a fresh JourneyOptions, measures the saved choices
 * against the store.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.calrera.JourneyOptions;
import org.calrera.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import app.journey2.SettingsStore;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class JourneyOptionsActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    @Test
    public void chosenOptionsAreSavedAndCountedAsChanges() {
        JourneyOptionsActivity activity = Robolectric.setupActivity(JourneyOptionsActivity.class);
        // Defaults: every means of transport, average walking, recommended routes.
        assertTrue(((CheckBox) activity.findViewById(R.id.tram)).isChecked());
        assertEquals(R.id.walkSpeedAverage, ((RadioGroup) activity.findViewById(R.id.walkSpeedGroup)).getCheckedRadioButtonId());

        ((CheckBox) activity.findViewById(R.id.tram)).performClick();
        ((RadioGroup) activity.findViewById(R.id.walkSpeedGroup)).check(R.id.walkSpeedFast);
        ((RadioGroup) activity.findViewById(R.id.routeTypeGroup)).check(R.id.routeTypeAlternative);
        // Calling onOptionsItemSelected with a RoboMenuItem acts as the done action without
        // inflating a real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // A new SettingsStore on the application context reads what the activity stored, so the
        // check covers storage and not just the activity's fields.
        SettingsStore store = new SettingsStore(activity.getApplicationContext());
        JourneyOptions saved = (JourneyOptions) store.getJourneyOptions();
        assertFalse(saved.tram);
        assertTrue(saved.bus);
        assertEquals(2, saved.walkType);
        assertEquals(1, saved.routeType);
        // Three controls were changed yet 1 is expected; any change in how countChangedOptions
        // counts shows up here.
        assertEquals(1, new JourneyOptions().countChangedOptions(store));

        // Opening the screen again shows the saved choice.
        JourneyOptionsActivity again = Robolectric.setupActivity(JourneyOptionsActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.tram)).isChecked());
        assertEquals(R.id.walkSpeedFast, ((RadioGroup) again.findViewById(R.id.walkSpeedGroup)).getCheckedRadioButtonId());
    }
}
