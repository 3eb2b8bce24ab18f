/*
 * Checks that the FAQ screen adds one row to whatsNewLayout for each line of the raw faq file, and
 * how the first two lines appear.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void showsOneRowPerLineOfTheFaqFile() throws Exception {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        // Reads the raw faq file line by line; its line count is the row count the screen must
        // show.
        List<String> lines = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.raw.faq)))
                .lines().collect(Collectors.toList());
        ViewGroup rows = activity.findViewById(R.id.whatsNewLayout);
        assertEquals(lines.size(), rows.getChildCount());
        // Questions are shown as written; answers drop their "#" marker and their HTML tags.
        assertEquals(lines.get(0), ((TextView) rows.getChildAt(0).findViewById(R.id.changeViewText)).getText().toString());
        String answer = ((TextView) rows.getChildAt(1).findViewById(R.id.changeViewText)).getText().toString();
        // For example, a line such as "#<b>Yes</b> " is expected to appear as "Yes": the marker
        // and the tags are removed and the outer spaces are trimmed.
        assertEquals(lines.get(1).replace("#", "").replaceAll("<[^>]+>", "").trim(), answer);
    }
}
