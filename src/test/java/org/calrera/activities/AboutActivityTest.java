/*
 * Opens the about screen and checks that its title, header, history and credit texts are all built
 * from the app_name string.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppsVersionHistoryAndCredits() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String app = activity.getString(R.string.app_name);
        // The title is the about-name format string filled with the app name, so renaming the app
        // moves both sides of this check together.
        assertEquals(activity.getString(R.string.settings_about_app_name, app), activity.getSupportActionBar().getTitle());
        String header = ((TextView) activity.findViewById(R.id.about_header_text)).getText().toString();
        assertTrue(header.contains(activity.getString(R.string.settings_about_version, app)));
        String history = ((TextView) activity.findViewById(R.id.about_app_history_text)).getText().toString();
        assertEquals(app + " " + activity.getString(R.string.settings_about_history), history);
        String credits = ((TextView) activity.findViewById(R.id.about_creator_text)).getText().toString();
        // Only the start of the credits is checked; any text after the creator attribution may
        // change freely.
        assertTrue(credits.startsWith(activity.getString(R.string.settings_about_attribution_creator)));
    }
}
