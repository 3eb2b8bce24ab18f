/*
 * Checks that a remote-config push marks the config stale and that the next screen to resume
 * applies it. push starts RemoteConfigPushService with a messaging intent from the PUSH_RC topic.
 * The service sets CONFIG_STALE for a CONFIG_STATE key but not for NEWS, and resuming
 * BusRoutesActivity fetches and activates the new values. Values observed on app.lifecycleRegistry
 * signal the activation, after which retriever.refresh picks up the new journey-planner URL and
 * the OTP2 flag.
 */
package org.calrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.calrera.activities.BusRoutesActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import query.LineQuery;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigPushServiceTest {
    private static String base;

    @BeforeClass
    public static void startServer() {
        // startDefault returns the server's base URL, which the final assertion uses to build the
        // expected planner address.
        base = TransitServer.startDefault();
    }

    /** The server's config goes back to what the other tests expect. */
    @After
    public void restoreConfig() {
        // "{base}" is replaced with the server address when the value is used; the final assertion
        // expects base + "/otp2/plan".
        TransitServer.setConfig("jp_server", "{base}/otp/routers/default/plan");
        TransitServer.setConfig("otp2_available", "false");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // This idle runs only tasks that are already due, without advancing the clock; the
            // sleep gives other threads real time, for up to about ten seconds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Delivers a push message the way the messaging host does: an intent started on the service. */
    private static void push(String key) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/PUSH_RC").putExtra(key, "1");
        // create followed by startCommand runs the service's start path once with this intent.
        Robolectric.buildService(RemoteConfigPushService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void configStatePushMakesTheNextScreenLoadTheNewServersAndFlags() throws Exception {
        ProbusApp app = ProbusApp.instance;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // the config loaded at start
        waitFor(() -> app.lifecycleRegistry.getValue() != null);
        List<Object> activated = new ArrayList<>();
        // observeForever records every value from now on; clearing the list drops the value
        // delivered on registration, so only later activations count.
        app.lifecycleRegistry.observeForever(activated::add);
        activated.clear();

        push("NEWS");
        // A NEWS push must leave the config flagged as fresh.
        assertFalse(prefs.getBoolean("CONFIG_STALE", false));

        // The server's config changes and a push tells the app so.
        TransitServer.setConfig("jp_server", "{base}/otp2/plan");
        TransitServer.setConfig("otp2_available", "true");
        push("CONFIG_STATE");
        assertTrue(prefs.getBoolean("CONFIG_STALE", false));

        ProbusDataRetriever retriever = (ProbusDataRetriever) app.getSalClient();
        LineQuery query = new LineQuery();
        query.line = "64";
        Intent intent = new Intent(app, BusRoutesActivity.class).putExtra("org.calrera.params", retriever.toBusLineParams(query));
        // Before any screen resumes, the retriever still reports otp2Available false even though
        // the server has changed.
        assertFalse(retriever.otp2Available);

        // The next screen to resume fetches and activates the new values.
        Robolectric.buildActivity(BusRoutesActivity.class, intent).setup();
        // Waits for a TRUE among the values observed after the push; refresh then loads the
        // activated values into the retriever.
        waitFor(() -> activated.contains(Boolean.TRUE));
        retriever.refresh();
        assertEquals(base + "/otp2/plan", retriever.journeyPlannerUrl);
        assertTrue(retriever.otp2Available);
    }
}
