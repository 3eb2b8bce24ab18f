/*
 * Drives the settings screen the way a user does and checks that each choice reaches the place
 * that reads it. The distance unit must land in the preference file named by PrefsNames, the theme
 * must switch the app to night mode, and clearing search history must empty the recent-suggestions
 * provider. Each test opens the activity and idles the main looper so the preference fragment is
 * attached. It then taps preferences and answers the dialogs they raise.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.calrera.R;
import org.calrera.utils.CustomListPreference;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import prefs.PrefsNames;
import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    private static SettingsActivity.SettingsFragment open() {
        return fragmentOf(Robolectric.setupActivity(SettingsActivity.class));
    }

    /**
     * The fragment is attached through work posted to the main looper, so the looper is idled
     * before the fragment is looked up by the settings container id.
     */
    private static SettingsActivity.SettingsFragment fragmentOf(SettingsActivity activity) {
        ShadowLooper.idleMainLooper();
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Picks an entry of a list setting the way a user does: tap the setting, then the entry. */
    private static void choose(SettingsActivity.SettingsFragment fragment, String key, int entry) {
        CustomListPreference preference = fragment.findPreference(key);
        preference.performClick();
        // The click raises a list dialog, which is fetched as the latest dialog. The entry index
        // is passed both as the list position and as the row id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, entry, entry);
        // Idling lets the chosen value be stored, and lets any work the choice posts run, before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void distanceUnitIsStoredWhereTheNearbyPageReadsIt() {
        SettingsActivity.SettingsFragment fragment = open();
        Context context = fragment.requireContext().getApplicationContext();
        // Reads the preference file the nearby page uses rather than the default file, with mode 0
        // (private). Before any choice, the distance reads as "0".
        SharedPreferences nearbyPrefs = context.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(context), 0);
        assertEquals("0", nearbyPrefs.getString("distance", "0"));

        choose(fragment, "distance", 1);

        assertEquals("1", nearbyPrefs.getString("distance", "0"));
    }

    @Test
    public void themeSettingTakesEffect() {
        // The controller is kept so the activity can be read back through it after the theme
        // choice.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();

        choose(fragmentOf(controller.get()), "theme", 1);

        // The screen is recreated in night mode.
        int uiMode = controller.get().getResources().getConfiguration().uiMode;
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(controller.get()).getString("theme", "0"));
        // The default night mode is process-wide static state, so it is set back to follow the
        // system for the tests that run after this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void clearingSearchHistoryEmptiesTheSuggestions() {
        SettingsActivity.SettingsFragment fragment = open();
        // Saves one recent query under the same authority that suggestionCount queries, so the
        // later count can see it.
        new SearchRecentSuggestions(fragment.requireContext(), "org.calrera.SuggestionProvider", 1)
                .saveRecentQuery("1001", null);
        // The query is saved on a thread of its own.
        MainLooperWait.until(() -> suggestionCount(fragment) > 0);

        // Clear search asks for confirmation first. Idling lets that dialog show before it is
        // fetched and its positive button pressed.
        fragment.findPreference("clear_search").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, suggestionCount(fragment));
    }

    /**
     * Counts the rows the suggestions provider returns for the standard suggest-query path with an
     * empty search term, and treats a null cursor as 0. Try-with-resources skips closing a null
     * resource, so the null check is enough.
     */
    private static int suggestionCount(SettingsActivity.SettingsFragment fragment) {
        Uri uri = Uri.parse("content://org.calrera.SuggestionProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri, null, null, new String[]{""}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
