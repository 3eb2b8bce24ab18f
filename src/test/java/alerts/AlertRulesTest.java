/*
 * Tests alert filtering and labelling under Robolectric. A keyword predicate and a date-window
 * predicate each judge a single AlertDetail, AlertsAdapter.effectLabel turns an effect code into
 * display text, and an adapter built with flags true and false drops alerts that list no route.
 * The alert helper builds every input with empty stop and agency lists, so only header,
 * description, times and routes vary between cases.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.calrera.retrieval.AlertDetails;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertRulesTest {

    /**
     * Routes come from the varargs, so a call with no route arguments gives an empty but mutable
     * routes list.
     */
    static AlertDetails.AlertDetail alert(String header, String description, long start, long end, String... routes) {
        AlertDetails.AlertDetail a = new AlertDetails.AlertDetail();
        a.header = header;
        a.description = description;
        a.start = start;
        a.end = end;
        a.routes = new ArrayList<>(Arrays.asList(routes));
        a.stopids = new ArrayList<>();
        a.agencyids = new ArrayList<>();
        return a;
    }

    @Test
    public void strikeWordsAndDateRangesSelectAlerts() {
        KeywordMatchPredicate strikes = new KeywordMatchPredicate();
        // A strike word in the header alone is enough to match, while a null header and null
        // description must give false rather than throw.
        assertTrue(strikes.test(alert("Sciopero generale venerdì", null, 0, 0)));
        assertFalse(strikes.test(alert("Line 64 diverted", "Works on Via Nazionale", 0, 0)));
        assertFalse(strikes.test(alert(null, null, 0, 0)));

        // The cases below show an inclusive window from 100 to 200; the second argument, 0, is not
        // exercised. An alert passes when it starts at or before 200 and ends at or after 100:
        // 150–300, 200–250 and 50–100 pass, 201–300 starts too late and 0–99 ends too early.
        DateRangePredicate window = new DateRangePredicate(100, 0, 200);
        assertTrue(window.test(alert("", "", 150, 300)));
        assertTrue(window.test(alert("", "", 200, 250)));
        assertTrue(window.test(alert("", "", 50, 100)));
        assertFalse(window.test(alert("", "", 201, 300)));
        assertFalse(window.test(alert("", "", 0, 99)));
    }

    @Test
    public void effectCodesGetLabelsAndUnknownOnesShowAsGiven() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Known codes map to a label and free text comes back unchanged, but both the empty code
        // and UNKNOWN_EFFECT fall back to "Service change".
        assertEquals("Detour", AlertsAdapter.effectLabel(activity, "DETOUR"));
        assertEquals("Lift broken", AlertsAdapter.effectLabel(activity, "Lift broken"));
        assertEquals("Service change", AlertsAdapter.effectLabel(activity, ""));
        assertEquals("Service change", AlertsAdapter.effectLabel(activity, "UNKNOWN_EFFECT"));
    }

    @Test
    public void theBusAlertsScreenKeepsOnlyAlertsThatNameALine() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertsAdapter adapter = new AlertsAdapter(activity, true, false);
        AlertDetails details = new AlertDetails();
        details.alerts = new ArrayList<>(Arrays.asList(
                alert("Colosseo stop moved", "The stop is moved 50 m", 0, 1),
                alert("Line 64 diverted", "Works on Via Nazionale", 0, 1, "64")));
        adapter.setAlerts(details);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Line 64 diverted", adapter.displayedAlerts.get(0).header);
    }
}
