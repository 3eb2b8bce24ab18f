/*
 * Robolectric tests of the rating prompt that MainActivity shows on back. start seeds the
 * "apprater" preferences with a launch count and a first-launch time, builds the activity, then
 * pumps the main looper until its loading finishes. pressBack fires the window's topmost back
 * callback and hands back the newest dialog, whose buttons the tests click before reading the
 * stored flags. The tests check the launch and day thresholds, the store and mail intents, and how
 * each choice changes launch_count and dontshowagain. TransitServer.startDefault runs once before
 * any test.
 */
package org.calrera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * One day in milliseconds, 86,400,000; the 1000L makes the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    private static SharedPreferences rater() {
        // Mode 0 is Context.MODE_PRIVATE; the tests assert on keys in this same file after the
        // prompt acts, so the name must stay "apprater".
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** Starts the main screen after the given earlier launches, the first of them days ago. */
    private static MainActivity start(long launches, long days) throws InterruptedException {
        // commit is synchronous, so the values are stored before the activity is built; start(29,
        // 16) stores launch_count 29 and a first launch 16 × 86,400,000 = 1,382,400,000 ms ago.
        rater().edit().putLong("launch_count", launches).putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
        // the manifest opts in to back callbacks; Robolectric's manifest parser skips that flag
        RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
        // setup() drives the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits at most 500 rounds of 20 ms, about 10 s, for loadTask to clear; each round idles
        // the main looper so posted results can run, and after the last round the activity is
        // returned either way.
        for (int i = 0; i < 500 && activity.loadTask != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return activity;
    }

    /** Back, as the system hands it to the window's topmost back callback; returns the prompt. */
    private static AlertDialog pressBack(MainActivity activity) {
        // This path needs the enable-back-callback flag that start sets on the application info.
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
        ShadowLooper.idleMainLooper();
        // The cast expects the newest dialog to be the androidx prompt; it fails if another dialog
        // was shown after it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptWaitsForThirtyLaunchesAndFifteenDays() throws Exception {
        // 28 earlier launches plus this one make 29, one short of 30, so 20 days alone do not show
        // the prompt; the next line confirms the count went up by one.
        assertFalse(start(28, 20).appRaterShown);
        assertEquals(29, rater().getLong("launch_count", 0));
        // 41 launches are enough, but 10 days are too few.
        assertFalse(start(40, 10).appRaterShown);
        // 29 + 1 = 30 launches and 16 days meet both thresholds.
        assertTrue(start(29, 16).appRaterShown);
    }

    @Test
    public void rateItOpensTheStoreAndTheAppNeverAsksAgain() throws Exception {
        MainActivity activity = start(29, 16);
        AlertDialog prompt = pressBack(activity);
        assertTrue(prompt.isShowing());
        // The title is the rate_dialog_title string formatted with the app name.
        assertEquals(activity.getString(R.string.rate_dialog_title, activity.getString(R.string.app_name)), ((TextView) prompt.findViewById(R.id.title)).getText().toString());

        prompt.findViewById(R.id.rate_it_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(prompt.isShowing());
        assertTrue(rater().getBoolean("dontshowagain", false));
        // Once dontshowagain is set, even 100 launches over 100 days show nothing.
        assertFalse(start(100, 100).appRaterShown);
    }

    @Test
    public void feedbackWritesMailLaterStartsTheCountAgainNoThanksStopsIt() throws Exception {
        MainActivity activity = start(29, 16);
        AlertDialog prompt = pressBack(activity);
        prompt.findViewById(R.id.rate_later_button).performClick();
        // The started intent carries the mail intent in its EXTRA_INTENT extra, as a chooser does,
        // so the action is read from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertFalse(prompt.isShowing());

        // The closed prompt comes back on the next back; its positive button finishes the activity
        // and resets the count.
        pressBack(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the looper so work posted by the click runs before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // A default of -1 makes a missing key fail the check instead of passing as 0.
        assertEquals(0, rater().getLong("launch_count", -1));

        activity = start(29, 16);
        // Cancelling the prompt has the same effect as the positive button: the activity finishes
        // and the count goes back to 0.
        pressBack(activity).cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(0, rater().getLong("launch_count", -1));

        activity = start(29, 16);
        // The neutral button finishes the activity and stops the prompt for good by setting
        // dontshowagain.
        pressBack(activity).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(rater().getBoolean("dontshowagain", false));
    }
}
