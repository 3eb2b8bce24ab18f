/*
 * Opens the news-or-status screen with a title and checks three things: the action bar shows that
 * title, the three alerts served by the local transit server are listed, and no options menu is
 * offered. It reuses the open and count helpers of the alerts-screen test.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Menu;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import transit.TransitServer;

@RunWith(RobolectricTestRunner.class)
public class NewsOrStatusActivityTest {

    @BeforeClass
    public static void startServer() {
        TransitServer.startDefault();
    }

    @Test
    public void opensWithTheTitleItIsGivenAndEveryAlertButNoMenu() {
        NewsOrStatusActivity activity = AlertsActivityTest.open(NewsOrStatusActivity.class, "News and service alerts");
        assertEquals("News and service alerts", activity.getSupportActionBar().getTitle());
        assertEquals(3, AlertsActivityTest.shown(activity));
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        // Both a null menu and a menu with no visible items pass, so the check holds whether or
        // not the screen ever builds a menu.
        assertFalse(menu != null && menu.hasVisibleItems());
    }
}
