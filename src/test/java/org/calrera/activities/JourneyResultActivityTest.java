/*
 * Drives journey planning end to end from the main screen against TransitServer. choose taps an
 * address field and answers its address request with a row picked through
 * JourneyAddressActivityTest.pick. plan clicks the clear_journeys view on the first page, and
 * planned waits for the results intent that follows. The tests cover three routes with their legs
 * and stop sheet, the recent list and its pin menu, time modes, the field swap and refusal of
 * empty fields.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.calrera.R;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.retrieval.JourneyInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Date;
import java.util.List;

import alerts.JourneyViewHolder2;
import alerts.RouteSummary;
import alerts.SearchEntry;
import app.journey2.RecentJourney;
import app.journey2.TransportMode;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class JourneyResultActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    /** Taps the field, picks the row on the address screen and hands its result back. */
    private static void choose(MainActivity main, TextView field, String typed, String title) throws InterruptedException {
        field.performClick();
        // Two records are consumed: the for-result entry gives the intent to answer, and
        // getNextStartedActivity drops the same start from the plain queue, so later checks see
        // only the results screen.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        // receiveResult hands the picked address to the main activity as if the address screen had
        // returned it.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, JourneyAddressActivityTest.pick(open.intent, typed, title));
    }

    private static void plan(MainActivity main) {
        main.pagerAdapter.views.get(0).findViewById(R.id.clear_journeys).performClick();
    }

    private static void layout(View view) {
        // Exact 1000 by 2000 specs make RecyclerViews bind their rows, so getChildAt and
        // findViewHolderForAdapterPosition can find them.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void plannedJourneyListsTheRoutesOpensTheLegsAndIsKeptAsRecent() throws Exception {
        MainActivity main = MainActivityTest.start();
        choose(main, main.fromView, "Colos", "Colosseum");
        choose(main, main.toView, "Termini", "Termini");
        assertEquals("Colosseum, Rome", main.fromView.getText().toString());
        plan(main);
        // The results screen starts once planning finishes, not on the tap itself, hence the wait.
        MainActivityTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(JourneyResultActivity.class.getName(), started.getComponent().getClassName());

        // The stand-in planner rides line 85 (Termini - San Giovanni) from Colosseo to Termini: the next three buses.
        JourneyResultActivity results = Robolectric.buildActivity(JourneyResultActivity.class, started).setup().get();
        List<RouteSummary> routes = results.detailsAdapter.routeSummaries;
        assertEquals(3, routes.size());
        for (RouteSummary route : routes) {
            boolean bus85 = false;
            for (Object leg : route.legs) {
                // A route passes if any one of its legs is a bus leg with that line text.
                bus85 |= ((SearchEntry) leg).item == TransportMode.BUS && "Termini - San Giovanni".equals(((SearchEntry) leg).text);
            }
            assertTrue(bus85);
        }

        // A tap on the first card opens its legs on the details page.
        RecyclerView list = results.pagerAdapter.getView(0).findViewById(R.id.journey_list);
        layout(list);
        // Adapter position 1 is used for the first card, so position 0 is not a route card in this
        // list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.viewPager.getCurrentItem());
        ViewGroup legs = results.pagerAdapter.getView(1).findViewById(R.id.leg_views);
        assertEquals(routes.get(0).legs.size(), legs.getChildCount());
        // The sheet lists each stop of the route, then the leg from it.
        layout(results.sheetRecyclerView);
        String[] stops = {"Colosseum, Rome", "Colosseo (70203)", "Termini (70101)", "Termini"};
        // Stops sit at even positions, with a leg row between each pair: 4 stops give 4*2-1 = 7
        // rows, with stops at 0, 2, 4 and 6.
        assertEquals(stops.length * 2 - 1, results.itemAdapter.getItemCount());
        for (int i = 0; i < stops.length; i++) {
            // Stop rows are JourneyViewHolder2; the cast fails if a leg row lands at an even
            // position.
            assertEquals(stops[i], ((JourneyViewHolder2) results.sheetRecyclerView.findViewHolderForAdapterPosition(i * 2)).name.getText().toString());
        }

        // The journey lands in the recent list, and its menu pins it.
        MainActivityTest.waitFor(() -> main.journeyAdapter.getItemCount() == 1);
        RecentJourney recent = (RecentJourney) main.journeyAdapter.items.get(0);
        assertEquals("Termini", recent.to.address);
        // A new recent journey starts with pinned 0; choosing the menu's first item must set it to
        // 1.
        assertEquals(0, recent.pinned);
        RecyclerView recents = main.pagerAdapter.views.get(0).findViewById(R.id.search_results);
        layout(recents);
        recents.getChildAt(0).findViewById(R.id.journey_swap).performClick();
        ShadowLooper.idleMainLooper();
        // The row's menu opens in a popup window; its first item pins.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        // The newest window is the last one in the window manager's list, so this searches the
        // popup that was just opened.
        ListView menu = findList(windows.get(windows.size() - 1));
        // performItemClick at position 0 picks the first menu item without any layout; the pin
        // reaches the adapter later, hence the wait.
        menu.performItemClick(null, 0, 0);
        MainActivityTest.waitFor(() -> ((RecentJourney) main.journeyAdapter.items.get(0)).pinned == 1);
    }

    /** Plans from the journey page and gives the planner's input and answer that reach the results screen. */
    private static Intent planned(MainActivity main) throws InterruptedException {
        plan(main);
        MainActivityTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void pickInDateDialog(MainActivity main, int button) {
        main.pagerAdapter.views.get(0).findViewById(R.id.search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        dialog.findViewById(R.id.date_ok).performClick();
    }

    @Test
    public void leavesNowByDefaultTheDateDialogSetsTheModeAndRecentJourneysRefillTheFields() throws Exception {
        MainActivity main = MainActivityTest.start();
        View page = main.pagerAdapter.views.get(0);
        assertTrue(((TextView) page.findViewById(R.id.journey_date_label)).getText().toString()
                .startsWith(main.getString(R.string.route_planner_date_leaving)));
        choose(main, main.fromView, "Colos", "Colosseum");
        choose(main, main.toView, "Termini", "Termini");
        // Allows one minute below the current time, so a departure planned for this very minute
        // still passes.
        long now = System.currentTimeMillis() - 60000;
        Intent started = planned(main);
        // Checks the input the planner actually received: with no date chosen it is LEAVING.
        assertEquals(DataRetriever$JourneyPlannerInput.LEAVING, ((DataRetriever$JourneyPlannerInput) started.getParcelableExtra("org.calrera.journey_input")).timeMode);
        for (JourneyInfo.JourneyItem item : ((JourneyInfo) started.getParcelableExtra("org.calrera.journey_info")).journeyItems) {
            assertTrue(item.departure.getTime() >= now);
            // Each returned item must be a direct ride with zero changes.
            assertEquals(0, item.changes);
        }

        pickInDateDialog(main, R.id.btn_arrive_by);
        assertEquals(DataRetriever$JourneyPlannerInput.ARRIVE_BY, main.journeyTimeInfo.mode);
        started = planned(main);
        // The arrive-by time is read from the main screen's chosen date; arrivals may pass it by
        // at most 60000 ms, one minute.
        Date by = main.journeyTimeInfo.date;
        for (JourneyInfo.JourneyItem item : ((JourneyInfo) started.getParcelableExtra("org.calrera.journey_info")).journeyItems) {
            assertTrue(item.arrival.getTime() <= by.getTime() + 60000);
        }
        // Switching back to leaving checks that the dialog changes the mode in both directions.
        pickInDateDialog(main, R.id.btn_leave_at);
        assertEquals(DataRetriever$JourneyPlannerInput.LEAVING, main.journeyTimeInfo.mode);

        // The swap trades the fields' places; a recent journey puts them back and fills both.
        TextView fromField = page.findViewById(R.id.journey_from_field);
        // The selectdate view starts the swap; right after the click, the old from field object is
        // already toView.
        page.findViewById(R.id.selectdate).performClick();
        assertSame(fromField, main.toView);
        // The swap runs as frames are drawn; at its end each field's hint follows its new role.
        MotionLayout motion = page.findViewById(R.id.main_layout);
        // A 320 by 600 bitmap gives draw a target; each draw moves the transition on until its
        // progress is exactly 1f.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 600, Bitmap.Config.ARGB_8888));
        MainActivityTest.waitFor(() -> {
            motion.draw(canvas);
            return motion.getProgress() == 1f;
        });
        assertEquals(main.getString(R.string.select_origin), main.fromView.getHint().toString());
        assertEquals(main.getString(R.string.select_destination), main.toView.getHint().toString());
        // The recent list fills after the earlier planning, so it is awaited before the fields are
        // cleared.
        MainActivityTest.waitFor(() -> main.journeyAdapter.getItemCount() > 0);
        // The fields are emptied first, so the texts checked below can only come from the recent
        // row.
        main.fromView.setText("");
        main.toView.setText("");
        RecyclerView recents = page.findViewById(R.id.search_results);
        layout(recents);
        recents.getChildAt(0).performClick();
        assertSame(fromField, main.fromView);
        assertEquals("Colosseum, Rome", main.fromView.getText().toString());
        assertEquals("Termini", main.toView.getText().toString());
    }

    @Test
    public void emptyOriginOrDestinationIsRefused() throws Exception {
        MainActivity main = MainActivityTest.start();
        // An empty origin stands for the current address, which is not known yet.
        plan(main);
        // The toast is compared with the resource string, so the check follows whatever that
        // string holds.
        assertEquals(main.getString(R.string.err_home_addr_not_set), ShadowToast.getTextOfLatestToast());

        choose(main, main.fromView, "Colos", "Colosseum");
        plan(main);
        assertEquals(main.getString(R.string.route_planner_dest_error), ShadowToast.getTextOfLatestToast());
        // A destination of blanks is refused as an empty one.
        main.toView.setText("   ");
        plan(main);
        assertEquals(main.getString(R.string.route_planner_dest_error), ShadowToast.getTextOfLatestToast());
        // After the refusals there is no load task and no started screen, so each check runs
        // before any request is made.
        assertNull(main.loadTask);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static ListView findList(View view) {
        // Searches depth-first; the first ListView found is returned, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
