/*
 * Checks that the feed screen loads three posts, the first from CalreraTransit, and that a refresh
 * from the menu empties the list and then loads the posts again.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TwitterFeedReaderActivityTest {

    @Test
    public void showsThePostsOfTheFeedAndReloadsThemOnRefresh() {
        TwitterFeedReaderActivity activity = Robolectric.buildActivity(TwitterFeedReaderActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.tweet_list);
        MainLooperWait.until(() -> !activity.loading && list.getAdapter().getCount() == 3);
        assertEquals("CalreraTransit", activity.adapter.items.get(0).screenName);

        // Menu item 0 acts as refresh. The list is cleared at once, before the reload finishes.
        activity.onOptionsItemSelected(new RoboMenuItem(0));
        assertEquals(0, list.getAdapter().getCount());
        // The reload counts as done when the task field is cleared and the list holds three posts
        // again.
        MainLooperWait.until(() -> activity.currentTask == null && list.getAdapter().getCount() == 3);
        assertFalse(activity.loading);
    }
}
