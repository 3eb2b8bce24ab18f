/*
 * Drives MainActivity under Robolectric, with TransitServer.startDefault() run once for the class,
 * and checks the drawer, stop and line search, favourites (rename, remove, tag, sort, groups), the
 * nearby page, the journey point cache and the back-press rater. Most tests call start(), which
 * builds the activity and waits until its loadTask is null, then act through real views, menus and
 * dialogs. Work that finishes on other threads is awaited with waitFor, which idles the main
 * looper between polls. Favourites are seeded through favourite() before start() so that the
 * activity reads them at launch.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.json.JSONArray;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.journey2.WaitingTimePresenter;
import app.stops.viewmodel.StopListViewModel;
import app.ui3.StatefulPagerAdapter;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, not before each one, so search, arrivals and
        // line lookups all have a server to answer them.
        TransitServer.startDefault();
    }

    @After
    public void clearLocation() {
        // Some tests set the location through a System property, which would otherwise carry over
        // into later tests in the same JVM.
        System.clearProperty("calrera.location");
    }

    /** Runs the main thread until the condition holds, letting background tasks finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart, which gives roughly 10 s before giving up; idling
        // the looper lets callbacks posted by background tasks run on the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle, then the assertion fails the test if the condition never held instead of
        // letting it go on.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    static MainActivity start() throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for loadTask to clear means the start-up load has finished and the lists are
        // filled before any assertion.
        waitFor(() -> activity.loadTask == null);
        return activity;
    }

    /**
     * Stores a favourite through both the cache store and the stop list view model, so it has to
     * run before start() for the activity to list it.
     */
    static StopListManager$StopItem favourite(String code, String name, double lat, double lon) {
        StopListManager$StopItem stop = new StopListManager$StopItem();
        stop.stopId = new StopID("", code);
        stop.name = name;
        stop.customName = "";
        stop.latitude = lat;
        stop.longitude = lon;
        ProbusApp.instance.cacheStore.getStops().add(stop);
        ProbusApp.instance.cacheStore.save();
        StopListViewModel.saveStops(ProbusApp.instance);
        return stop;
    }

    private static Intent nextStarted(MainActivity activity) {
        // getNextStartedActivity consumes the intent, so each call returns the next one; the waits
        // use peekNextStartedActivity instead, leaving the intent for this call to read.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog latestDialog() {
        // The cast assumes that the latest dialog is an androidx AlertDialog; assertNotNull fails
        // first when no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    /** The drawer slides as frames are drawn. */
    private static void settleDrawer(MainActivity activity) {
        // Sixty frames of 16 ms each, about one second, with computeScroll advancing the slide
        // between idles so that an open or close completes.
        for (int frame = 0; frame < 60; frame++) {
            activity.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void startsOnFavouritesAndDrawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = start();
        // Index 1 is the favourites page at launch, as the title check confirms.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.favourites), activity.titleView.getText().toString());

        ImageButton toggle = null;
        // The drawer toggle is found by its content description, since the toolbar's navigation
        // button is looked up without an id.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            View child = activity.toolbar.getChildAt(i);
            if (child instanceof ImageButton && activity.getString(R.string.navigation_drawer_open).contentEquals(child.getContentDescription())) {
                toggle = (ImageButton) child;
            }
        }
        toggle.performClick();
        settleDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.navigationView));

        // Drawer item 3 switches the pager to page 2 and closes the drawer; the settle loop is
        // needed before isDrawerOpen reports the final state.
        activity.navigationView.getMenu().performIdentifierAction(3, 0);
        settleDrawer(activity);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.navigationView));

        // Items 7 and 8 start other activities, so only the started intent is checked and the
        // drawer is not settled.
        activity.navigationView.getMenu().performIdentifierAction(7, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.navigationView.getMenu().performIdentifierAction(8, 0);
        assertEquals(FaqActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void searchByCodeOrNameOpensArrivalsAndComesBackAsSuggestion() throws Exception {
        MainActivity activity = start();
        // Opens the search action so that searchField is in use.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        activity.searchField.setText("70101");
        // Submits the query the way the keyboard's search key would.
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent arrivals = nextStarted(activity);
        assertEquals(WaitingTimeActivity.class.getName(), arrivals.getComponent().getClassName());
        // The arrivals screen receives its data as a parcelable extra under this key.
        assertNotNull(arrivals.getParcelableExtra("org.calrera.waitingTimes"));

        // The code searched comes back as a recent stop when search opens again.
        waitFor(() -> recentSearches(activity) > 0);
        // Search reopens only once the provider holds the searched code, so the recent list is
        // built from it.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        RecyclerView recent = activity.findViewById(R.id.search_list);
        ShadowLooper.idleMainLooper();
        // The recent list has two rows and index 1 is the one tapped; measure and layout are
        // needed because RecyclerView creates its child views only during layout.
        assertEquals(2, recent.getAdapter().getItemCount());
        recent.measure(0, 0);
        recent.layout(0, 0, 1000, 1000);
        recent.getChildAt(1).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WaitingTimeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // By name: the suggestions list stops whose name matches what is typed.
        activity.searchField.requestFocus();
        activity.searchField.setText("Termi");
        // Matching by name finishes off the main thread, so the suggestion count is polled.
        waitFor(() -> activity.searchSuggestions.getCount() > 0);
        activity.searchSuggestions.getItem(0);
        // Calls the listener directly with position 0, as a tap on the first suggestion would.
        activity.searchField.getOnItemClickListener().onItemClick(null, activity.searchField, 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WaitingTimeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void favouritesAreListedRenamedRemovedAndTagged() throws Exception {
        // Seeded before start() so that the favourites list loads both stops.
        favourite("70104", "Piazza Venezia", 41.896, 12.4823);
        favourite("70101", "Termini", 41.901, 12.501);
        MainActivity activity = start();
        waitFor(() -> activity.favouritesAdapter.getItemCount() == 2);
        RecyclerView list = activity.recyclerView;
        // Without a measure and layout pass, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The row shows the stop's name in upper case.
        assertEquals("PIAZZA VENEZIA", ((TextView) list.getChildAt(0).findViewById(R.id.listitem_primary_text)).getText().toString());

        // Rename from the row's menu.
        list.getChildAt(0).findViewById(R.id.listitem_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item id 1 in the row's popup is rename; the dialog's text field and positive button are
        // then driven directly.
        MenuItem rename = popup.getMenu().findItem(1);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(rename);
        AlertDialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.text_input)).setText("My stop");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The new name is stored as customName on the cached stop.
        assertEquals("My stop", ProbusApp.instance.cacheStore.getStopOrNull(new StopID("", "70104")).customName);

        // Stop info shows the stop's position.
        MainActivity.showFavouriteMenu(activity, 2, new StopID("", "70101"));
        String info = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        // The info message carries the stored latitude, 41.901, after its label.
        assertTrue(info, info.contains(activity.getString(R.string.stored_latitude) + ": 41.901"));

        // Tag opens the tag screen for the stop.
        MainActivity.showFavouriteMenu(activity, 4, new StopID("", "70101"));
        Intent tag = nextStarted(activity);
        assertEquals(SetTagActivity.class.getName(), tag.getComponent().getClassName());

        // Remove asks first, then the stop leaves the list.
        MainActivity.showFavouriteMenu(activity, 3, new StopID("", "70101"));
        // Removal waits for the positive button of the confirmation dialog, and the refresh of the
        // list is awaited.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.favouritesAdapter.getItemCount() == 1);
        // The stop leaves the cache store as well as the list.
        assertEquals(null, ProbusApp.instance.cacheStore.getStopOrNull(new StopID("", "70101")));
    }

    @Test
    public void favouritesSortAlphabeticallyOrByDistance() throws Exception {
        // The three stops are added out of alphabetical order so that a sort by name visibly
        // reorders them.
        favourite("70107", "San Pietro", 41.9005, 12.462);
        favourite("70101", "Termini", 41.901, 12.501);
        favourite("70104", "Piazza Venezia", 41.896, 12.4823);
        MainActivity activity = start();
        waitFor(() -> activity.favouritesAdapter.getItemCount() == 3);

        // The sort sheet's last option sorts by name and is kept for the next start.
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        ShadowLooper.idleMainLooper();
        // The row whose id is layout_hidden is the alphabetical option, as the label test further
        // down confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_hidden).performClick();
        ShadowLooper.idleMainLooper();
        // The activity holds favouriteSort 4 while the preference kept for the next start holds 3;
        // both values are asserted, with the order Piazza Venezia, San Pietro, Termini.
        assertEquals(4, activity.favouriteSort);
        assertEquals("Piazza Venezia", ((StopListManager$StopItem) activity.favouritesAdapter.items.get(0)).name);
        assertEquals("Termini", ((StopListManager$StopItem) activity.favouritesAdapter.items.get(2)).name);
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("favourite_sort", 0));

        // By distance: nearest first, stops within 700 m marked active.
        ProbusApp.instance.settingsStore.onLocation(location(41.9009, 12.5008));
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_std).performClick();
        // Distance order is favouriteSort 1. Termini lies a few metres away and is active; San
        // Pietro, about 0.039 degrees of longitude west (roughly 3 km at this latitude), comes
        // last and is inactive.
        assertEquals(1, activity.favouriteSort);
        ArrayList items = activity.favouritesAdapter.items;
        assertEquals("Termini", ((StopListManager$StopItem) items.get(0)).name);
        assertTrue(((StopListManager$StopItem) items.get(0)).active);
        assertFalse(((StopListManager$StopItem) items.get(2)).active);
    }

    @Test
    public void sortSheetIsLabelledByWhatEachOptionDoesAndGroupsSurviveARestart() throws Exception {
        favourite("70101", "Termini", 41.901, 12.501);
        favourite("70104", "Piazza Venezia", 41.896, 12.4823);
        MainActivity activity = start();
        waitFor(() -> activity.favouritesAdapter.getItemCount() == 2);
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each option id pairs by index with the label the sheet must show: std is distance,
        // satellite is custom order, no_labels is groups and hidden is alphabetical.
        int[] options = {R.id.option_std, R.id.option_satellite, R.id.option_no_labels, R.id.option_hidden};
        int[] labels = {R.string.bottom_sheet_distance, R.string.bottom_sheet_custom_ordering, R.string.bottom_sheet_by_groups, R.string.bottom_sheet_alpha_ordering};
        for (int i = 0; i < options.length; i++) {
            assertEquals(activity.getString(labels[i]), ((TextView) sheet.findViewById(options[i])).getText().toString());
        }
        // Choosing groups sets favouriteSort to 3 and puts recentAdapter on the favourites list.
        sheet.findViewById(R.id.layout_no_labels).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.favouriteSort);
        assertSame(activity.recentAdapter, activity.recyclerView.getAdapter());

        // With no group yet the page shows the add panel, which asks for a group's name: an empty one is refused.
        View panel = activity.pagerAdapter.views.get(1).findViewById(R.id.favourites_empty_view);
        // With no group yet, the panel shows even though favourites exist.
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.btn_home).performClick();
        // Confirming with an empty name shows the group_name_error toast and creates no group.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.group_name_error), ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.btn_home).performClick();
        AlertDialog named = latestDialog();
        ((TextView) named.findViewById(R.id.text_input)).setText("school run");
        named.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.recentAdapter.getItemCount());
        // The group's name is stored with a capital first letter: "school run" becomes "School
        // run".
        assertEquals("School run", activity.recentAdapter.source.keyAt(0));
        assertEquals(View.GONE, panel.getVisibility());

        // A favourite tagged with the group's name is in the group, and both come back from the file.
        SetTagActivity tag = Robolectric.buildActivity(SetTagActivity.class,
                new Intent(activity, SetTagActivity.class).putExtra("stopID", new StopID("", "70104"))).setup().get();
        ((TextView) tag.findViewById(R.id.tag_input)).setText("school run");
        // Tags Piazza Venezia with the same lower-case text that was typed as the group name.
        tag.saveTag();
        // Reloading the cache store from its file before a second start() shows that the tag, the
        // group and the sort choice all persist.
        ProbusApp.instance.cacheStore.load();
        MainActivity restarted = start();
        assertEquals(3, restarted.favouriteSort);
        RecyclerView list = restarted.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("School run", ((TextView) list.getChildAt(0).findViewById(R.id.group_title)).getText().toString());
        ViewGroup lines = list.getChildAt(0).findViewById(R.id.group_lines);
        // One tagged stop gives one line in the group's row, and tapping that line opens arrivals.
        assertEquals(1, lines.getChildCount());
        lines.getChildAt(0).performClick();
        waitFor(() -> shadowOf(restarted).peekNextStartedActivity() != null);
        assertEquals(WaitingTimeActivity.class.getName(), nextStarted(restarted).getComponent().getClassName());
    }

    @Test
    public void emptyFavouritesPageShowsThePanelWhoseButtonsSwitchPagesAndAddAStop() throws Exception {
        MainActivity activity = start();
        // views.get(1) is the favourites page.
        View panel = activity.pagerAdapter.views.get(1).findViewById(R.id.favourites_empty_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With the default unit the label reads in metres, 500 m.
        assertEquals("Stops within 500 m", ((TextView) panel.findViewById(R.id.nearby_text)).getText().toString());
        // The floating button is hidden while the panel shows.
        assertEquals(View.GONE, activity.fab.getVisibility());
        // btn_work moves to page 2 and btn_school to page 0, while btn_custom sets viewMode to 2;
        // the test then presses back and returns to page 1 before adding.
        panel.findViewById(R.id.btn_work).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        panel.findViewById(R.id.btn_school).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        panel.findViewById(R.id.btn_custom).performClick();
        assertEquals(2, activity.viewMode);
        activity.handleBackPressed();
        activity.viewPager.setCurrentItem(1);

        // Add asks for a stop's number; once the stop is a favourite the panel goes and the button shows.
        panel.findViewById(R.id.btn_home).performClick();
        AlertDialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.text_input)).setText("70101");
        // Adding code 70101 finishes asynchronously, so the item count is polled before the panel
        // and button are checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.favouritesAdapter.getItemCount() == 1);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void nearbyPageListsStopsNearThePositionInTheChosenUnit() throws Exception {
        // The position is given next to Termini, and fine-location permission is granted so that
        // the activity uses it.
        System.setProperty("calrera.location", "41.9009,12.5008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // distance "1" selects yards and homeScreen "2" opens page 2 at start.
        prefs.edit().putString("distance", "1").putString("homeScreen", "2").apply();
        MainActivity activity = start();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // In yards the nearby label reads 600 yd, where in metres it read 500 m.
        assertEquals("Stops within 600 yd", ((TextView) activity.pagerAdapter.views.get(1).findViewById(R.id.nearby_text)).getText().toString());
        // The position is asked for 100 ms after the screen shows, once the stops are loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> activity.nearbyAdapter.getItemCount() > 0);

        RecyclerView list = activity.pagerAdapter.views.get(2).findViewById(R.id.list);
        list.measure(0, 0);
        // A taller layout, 2000 px, lets more rows be created.
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        // Termini, the nearest stop, is first, and its distance shows in yards.
        assertEquals("Termini", ((TextView) first.findViewById(R.id.route_stop_name)).getText().toString());
        String distance = ((TextView) first.findViewById(R.id.stop_distance)).getText().toString();
        assertTrue(distance, distance.endsWith(" yd"));

        // Tapping a nearby stop opens its arrivals.
        first.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WaitingTimeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void journeyPointsCacheKeepsTheLatestFiftyWithoutDuplicates() throws Exception {
        MainActivity activity = start();
        // Fills the cache with 50 entries, Place 0 to Place 49.
        JSONArray cached = new JSONArray();
        for (int i = 0; i < 50; i++) {
            cached.put("Place " + i);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        prefs.edit().putString("journey_planner_points_cache", cached.toString()).apply();
        // "PLACE 7" differs from the cached "Place 7" only in case; both views carry a Result of
        // type 4.
        activity.fromView.setText("PLACE 7");
        activity.fromView.setTag(R.id.tag_data, new JourneyAddressActivity.Result(4, true));
        activity.toView.setText("Colosseo");
        activity.toView.setTag(R.id.tag_data, new JourneyAddressActivity.Result(4, false));

        // Once saved, the cache still holds 50 entries, starting with "Place 1" and ending with
        // "Colosseo", so "Place 0" was dropped and the repeated place was not added twice.
        MainActivity.saveJourneyPoints(activity);
        JSONArray saved = new JSONArray(prefs.getString("journey_planner_points_cache", "[]"));
        assertEquals(50, saved.length());
        assertEquals("Place 1", saved.getString(0));
        assertEquals("Colosseo", saved.getString(49));

        // A current-location origin (type 1) is not cached; the destination is.
        activity.fromView.setText("Here");
        // Result type 1 marks the origin as the current location, which is left out of the cache.
        activity.fromView.setTag(R.id.tag_data, new JourneyAddressActivity.Result(1, true));
        activity.toView.setText("Piazza Navona");
        MainActivity.saveJourneyPoints(activity);
        saved = new JSONArray(prefs.getString("journey_planner_points_cache", "[]"));
        assertEquals("Piazza Navona", saved.getString(saved.length() - 1));
        // Only the destination is kept, as the newest entry.
        assertFalse(saved.toString().contains("Here"));
    }

    @Test
    public void unknownSearchTakesTheCodeOrTheNameBranch() throws Exception {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        // An unknown code takes the code branch, which leaves a WaitingTimePresenter in
        // locationDialog.
        activity.searchField.setText("99999");
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.locationDialog instanceof WaitingTimePresenter);

        // Text that is not a code takes the name branch, which leaves a StatefulPagerAdapter in
        // loadTask.
        activity.searchField.setText("Nowhere line");
        activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.loadTask instanceof StatefulPagerAdapter);
        // Neither was found, so neither is kept as a recent search.
        activity.loadSearchSuggestions();
        assertEquals(0, activity.suggestionAdapter.getItemCount());
    }

    @Test
    public void lineSearchOpensTheDirectionPickedInTheDialog() throws Exception {
        MainActivity activity = start();
        // Each pair is a line and the headsign to pick from its direction dialog.
        String[][] picks = {{"64", "San Pietro"}, {"64", "Termini"}, {"85", "San Giovanni"}, {"85", "Termini"}};
        for (String[] pick : picks) {
            shadowOf(activity).clickMenuItem(R.id.menu_search);
            activity.searchField.setText(pick[0]);
            activity.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The dialog can show before its list, so the wait also requires a RecyclerView in its
            // decor view.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && BusRoutesActivityTest.findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
            RecyclerView options = BusRoutesActivityTest.findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            options.measure(0, 0);
            options.layout(0, 0, 1000, 1000);
            View picked = null;
            for (int i = 0; i < options.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                // Rows are matched by their visible text, and the last matching row is the one
                // picked.
                options.getChildAt(i).findViewsWithText(found, pick[1], View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) picked = options.getChildAt(i);
            }
            picked.performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // Building BusRoutesActivity from the started intent confirms that the picked
            // direction is the current route.
            BusRoutesActivity routes = Robolectric.buildActivity(BusRoutesActivity.class, nextStarted(activity)).setup().get();
            assertEquals(pick[1], routes.busLineParams.routes.get(routes.currentRouteId).headSign);
            // Clearing the dialogs keeps the next pass's wait from finding this one.
            ShadowDialog.reset();
        }
    }

    @Test
    public void aLineSearchRunningAcrossARotationOpensItsDialogOnTheNewScreen() throws Exception {
        // The controller is kept so that the activity can be recreated during the search.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().loadTask == null);
        shadowOf(controller.get()).clickMenuItem(R.id.menu_search);
        controller.get().searchField.setText("64");
        controller.get().searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The line search task is captured before the rotation.
        StatefulPagerAdapter task = (StatefulPagerAdapter) controller.get().loadTask;
        // recreate() destroys and rebuilds the activity; the task must not be cancelled, and its
        // dialog must show for the new instance.
        controller.recreate();
        assertFalse(task.isCancelled());
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && BusRoutesActivityTest.findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
    }

    @Test
    public void backLeavesOnceTheUserHasRatedFromThePendingRater() throws Exception {
        // The preset launch count and first-launch time leave the rater pending at start, so the
        // first back press shows its dialog instead of leaving.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit()
                .putLong("launch_count", 29)
                .putLong("date_firstlaunch", System.currentTimeMillis() - Duration.ofDays(16).toMillis()).commit();
        MainActivity activity = start();
        activity.backCallback.onBackInvoked();
        ShadowLooper.idleMainLooper();
        // After rating, the first back press has not finished the activity, and the second one
        // does.
        latestDialog().findViewById(R.id.rate_it_button).performClick();
        assertFalse(activity.isFinishing());
        activity.backCallback.onBackInvoked();
        assertTrue(activity.isFinishing());
    }

    private static int recentSearches(MainActivity activity) {
        // Counts rows from the suggestion provider's query URI, treating a null cursor as zero;
        // try-with-resources closes the cursor.
        try (android.database.Cursor cursor = activity.getContentResolver().query(
                android.net.Uri.parse("content://org.calrera.SuggestionProvider/search_suggest_query"), null, null, new String[]{null}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    static android.location.Location location(double lat, double lon) {
        // The provider is named "test" and the time is stamped at the moment of the call.
        android.location.Location location = new android.location.Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
