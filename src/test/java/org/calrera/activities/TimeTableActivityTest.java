/*
 * Reaches a line's timetable the way a user does, from a stop's arrivals screen through the row's
 * choice dialog. It checks the header, the hourly departures, and that a picked date survives
 * recreation. The row helper lays out the arrivals list at a fixed size so its rows exist to be
 * found and clicked.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.calrera.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import alerts.TimeFilterState;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** The arrivals row of a line towards a destination. */
    static View row(WaitingTimeActivity activity, String line, String destination) {
        RecyclerView list = activity.findViewById(R.id.main_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            TextView towards = child.findViewById(R.id.waiting_time);
            if (title != null && title.getText().toString().equals(line) && towards.getText().toString().equals(destination)) return child;
        }
        throw new AssertionError("no row of line " + line);
    }

    @Test
    public void timetableOfALineAtAStopListsItsDeparturesByHour() {
        WaitingTimeActivity arrivals = WaitingTimeActivityTest.open("70101");
        // A second tap within a second of the last one is ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row(arrivals, "64", "San Pietro").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The timetable intent is started asynchronously, so the test waits for it before taking
        // it.
        MainLooperWait.until(() -> shadowOf(arrivals).peekNextStartedActivity() != null);
        Intent intent = shadowOf(arrivals).getNextStartedActivity();

        ActivityController<TimeTableActivity> controller = Robolectric.buildActivity(TimeTableActivity.class, intent).setup();
        TimeTableActivity timetable = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("64", ((TextView) timetable.findViewById(R.id.badge_header)).getText().toString());
        assertEquals("San Pietro", ((TextView) timetable.findViewById(R.id.header_destination)).getText().toString());
        // Line 64 leaves Termini at five past each hour and then every 15 minutes.
        int hours = 0;
        // Entries with active set are skipped. Every other entry is one hour holding four
        // departures at 5, 20, 35 and 50 past, so there must be 24 of them.
        for (Object entry : timetable.timetableAdapter.entries) {
            TimeFilterState state = (TimeFilterState) entry;
            if (state.active) continue;
            assertEquals(4, state.ids.length);
            assertEquals(5, state.ids[0]);
            hours++;
        }
        assertEquals(24, hours);

        // A date picked on the screen is kept when the screen is turned.
        Date picked = new Date(timetable.date.getTime() + TimeUnit.DAYS.toMillis(1));
        // The field is set directly to a day after its current value, so a fresh default could not
        // pass the check after recreate().
        timetable.date = picked;
        assertEquals(picked, controller.recreate().get().date);
    }
}
