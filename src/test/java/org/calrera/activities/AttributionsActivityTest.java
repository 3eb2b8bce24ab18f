/*
 * Checks the attributions screen, which hosts an aboutlibraries LibsSupportFragment in the
 * settings fragment container. texts gathers the text of every TextView in a view tree,
 * depth-first. The first test repeats layout and collection until the Gson entry appears. The
 * second recreates the activity and counts the library fragments.
 */
package org.calrera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import java.util.ArrayList;
import java.util.List;

import org.calrera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributionsActivityTest {

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void listsTheLibrariesOfTheAppsOwnLibraryFile() {
        AttributionsActivity activity = Robolectric.buildActivity(AttributionsActivity.class).setup().get();
        LibsSupportFragment fragment = (LibsSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment_container);
        RecyclerView list = fragment.requireView().findViewById(com.mikepenz.aboutlibraries.R.id.cardListView);
        List<String> shown = new ArrayList<>();
        // The list fills in after setup, so each pass measures, lays out and reads the rows again;
        // the clear keeps texts from earlier passes out.
        MainLooperWait.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            shown.clear();
            texts(list, shown);
            return shown.contains("Gson");
        });
        assertTrue(shown.contains("Material Components for Android"));
        // Passing the collected texts as the message shows what was on screen if the version line
        // is missing.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains("Version 1.6.30 (244)")));
    }

    @Test
    public void aTurnedScreenKeepsOneList() {
        AttributionsActivity activity = Robolectric.buildActivity(AttributionsActivity.class).setup().recreate().get();
        // Recreating must reattach the existing fragment rather than add a second one, so exactly
        // one LibsSupportFragment is expected.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LibsSupportFragment).count());
    }
}
