/*
 * Checks the alerts screen against the alerts served by TransitServer. open builds the activity
 * with its title and bus-only extras and waits until the adapter holds a list. shown reads the
 * list's item count, and filter applies one UI change, then waits until the count reaches the
 * expected number. The test starts from three alerts and narrows them by keyword, then by the bus
 * and train mode buttons.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;

import org.calrera.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class AlertsActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /**
     * Returns only once displayedAlerts is non-null, so callers can read the adapter straight
     * away.
     */
    static <T extends AlertsActivity> T open(Class<T> type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("AlertsActivityalerts_title", title)
                .putExtra("AlertsActivityalerts_just_buses", false);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        MainLooperWait.until(() -> activity.adapter.displayedAlerts != null);
        return activity;
    }

    static int shown(AlertsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.loading_view_list);
        return list.getAdapter().getItemCount();
    }

    static void filter(AlertsActivity activity, Runnable change, int expected) {
        change.run();
        // Waiting on the count, rather than checking once, still catches a change that is applied
        // later through the main looper.
        MainLooperWait.until(() -> shown(activity) == expected);
    }

    @Test
    public void listsTheStandInAlertsAndNarrowsThemByKeywordAndDate() {
        AlertsActivity activity = open(AlertsActivity.class, "Alerts");
        assertEquals(3, shown(activity));
        RecyclerView list = activity.findViewById(R.id.loading_view_list);
        // Measuring and laying out the list makes it bind its rows, so getChildAt(0) gives the
        // first row instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView header = list.getChildAt(0).findViewById(R.id.alert_header);
        assertTrue(header.getText().length() > 0);

        EditText text = activity.findViewById(R.id.alert_edittext);
        // One letter does not filter; longer text matches in any case.
        filter(activity, () -> text.setText("c"), 3);
        filter(activity, () -> text.setText("COLOSSEO"), 1);
        assertEquals("Colosseo stop moved", activity.adapter.displayedAlerts.get(0).header);
        filter(activity, () -> text.setText(""), 3);

        // Strikes: none of the served alerts mentions one.
        filter(activity, () -> activity.findViewById(R.id.mode_bus).performClick(), 0);
        // A second click on the same mode button turns that filter off again, so all three alerts
        // come back.
        filter(activity, () -> activity.findViewById(R.id.mode_bus).performClick(), 3);

        // Tomorrow: the lift repair ends within the hour, so it drops out (unless that is past midnight).
        assumeTrue(LocalTime.now().getHour() < 23);
        filter(activity, () -> activity.findViewById(R.id.mode_train).performClick(), 2);
        for (int i = 0; i < 2; i++) {
            // 3600000 ms is one hour: each alert that remains must end more than an hour from now.
            assertTrue(activity.adapter.displayedAlerts.get(i).end > System.currentTimeMillis() + 3600000L);
        }
    }
}
