/*
 * Checks that the terms screen loads a page into its web view holding the terms heading, the
 * privacy policy title and the theme's text colour, with the colour marker replaced.
 */
package org.calrera.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void showsTheTermsPageWithTheThemeColoursFilledIn() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.termsWebView);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Terms of use"));
        assertTrue(page.contains(activity.getString(R.string.privacy_policy_title)));
        // colorHex is the activity's own conversion, so the page must contain exactly the text it
        // produces for the default content colour.
        assertTrue(page.contains(activity.colorHex(R.color.defaultContentTextColor)));
        assertFalse(page.contains("#FORE_COLOR#"));
    }
}
