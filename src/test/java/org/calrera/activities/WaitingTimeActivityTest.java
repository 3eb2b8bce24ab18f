/*
 * Tests the arrivals screen for a stop, reached through the same presenter a picked search result
 * uses, against the local transit server. requestArrivals runs the presenter's task to completion
 * on a host activity and returns the intent it started, or null when none was started. open builds
 * the arrivals screen from that intent. The helpers read the results carried in the intent and the
 * lines shown in the laid-out list, and other screen tests reuse them.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.WaitingTimeResults;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.journey2.WaitingTimePresenter;
import app.journey2.WaitingTimeRequest;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class WaitingTimeActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** Asks for a stop's arrivals the way a picked search result does; returns the intent it starts. */
    static Intent requestArrivals(String code) {
        // A bare activity hosts the presenter so that the intent it starts can be captured.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WaitingTimePresenter presenter = new WaitingTimePresenter(host);
        WaitingTimeRequest request = new WaitingTimeRequest();
        request.stopIds = new ArrayList<>();
        request.stopIds.add(new StopID("", code));
        presenter.loadWaitingTimes(request);
        // The request runs as an AsyncTask, so the test waits until it has finished before looking
        // for a started activity.
        MainLooperWait.until(() -> presenter.task.getStatus() == AsyncTask.Status.FINISHED);
        return shadowOf(host).getNextStartedActivity();
    }

    static WaitingTimeActivity open(String code) {
        WaitingTimeActivity activity = Robolectric.buildActivity(WaitingTimeActivity.class, requestArrivals(code)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static WaitingTimeResults shown(WaitingTimeActivity activity) {
        // The shown results are the ones stored in the activity's intent under this key. The
        // refresh check expects a different object there afterwards.
        return activity.getIntent().getParcelableExtra("org.calrera.waitingTimes");
    }

    /** The lines of the arrival rows on screen. */
    static Set<String> rowLines(WaitingTimeActivity activity) {
        // Lays the list out at a fixed size so its rows exist, then collects each row's title.
        // Rows without a title view are skipped.
        RecyclerView list = activity.findViewById(R.id.main_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        Set<String> lines = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) lines.add(title.getText().toString());
        }
        return lines;
    }

    @Test
    public void arrivalsOfAStopAreShownAndRefreshAsksAgain() {
        WaitingTimeActivity activity = open("70101");
        WaitingTimeResults shown = shown(activity);
        assertEquals("Termini", ((TextView) activity.findViewById(R.id.stop_name)).getText().toString());
        Set<String> lines = new HashSet<>();
        WaitingTimeResults.Arrivals arrivals = shown.arrivalsList.get(0);
        // The line names are taken from the stopCode field of both the departures and the arrivals
        // of the first result.
        for (WaitingTimeResults.WaitingTime time : arrivals.departures) lines.add(time.stopCode);
        for (WaitingTimeResults.WaitingTime time : arrivals.arrivals) lines.add(time.stopCode);
        assertEquals(Set.of("64", "85"), lines);
        assertEquals(lines, rowLines(activity));

        // Results younger than ten seconds are kept; older ones are asked for again.
        shadowOf(activity).clickMenuItem(1);
        // Menu item 1 is refresh. The results are still fresh, so no task is started.
        assertNull(activity.refreshTask);
        // Moving lastUpdate back 11 seconds makes the results older than ten seconds, so the next
        // refresh starts a task.
        activity.lastUpdate = new Date(activity.lastUpdate.getTime() - 11000L);
        shadowOf(activity).clickMenuItem(1);
        assertNotNull(activity.refreshTask);
        MainLooperWait.until(() -> activity.refreshTask == null);
        // A finished refresh puts a different results object in the intent, and the same lines are
        // shown.
        assertNotSame(shown, shown(activity));
        assertEquals(lines, rowLines(activity));
    }

    @Test
    public void starPutsTheStopOnTheFavouritesPage() throws Exception {
        WaitingTimeActivity activity = open("70102");
        // Menu item 2 marks the shown stop as a favourite.
        shadowOf(activity).clickMenuItem(2);
        assertTrue(activity.isFavourite);

        // The main screen fills its favourites list asynchronously, so the test waits for the one
        // saved stop to appear.
        MainActivity main = MainActivityTest.start();
        MainLooperWait.until(() -> main.favouritesAdapter.getItemCount() == 1);
        assertEquals("Repubblica", ((StopListManager$StopItem) main.favouritesAdapter.items.get(0)).name);
    }

    @Test
    public void stopUnknownToTheServerShowsTheAppsError() {
        // An unknown stop starts no screen, so no intent is returned, and the app's invalid-stop
        // message is toasted instead.
        assertNull(requestArrivals("99999"));
        assertEquals(ProbusApp.instance.getString(R.string.invalid_stop), ShadowToast.getTextOfLatestToast());
    }
}
