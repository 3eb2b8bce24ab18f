/*
 * Checks MessageDialogFragment.showMessageOnce on a plain AppCompatActivity. Id "0" shows nothing.
 * A new id shows a dialog tagged "gen_message" and stores the id under boot_message_id in the
 * default preferences, and the same id again shows nothing. Each call is followed by idling the
 * main looper so the fragment transaction is applied before the fragment manager is queried.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogFragmentTest {

    @Test
    public void aMessageShowsOnceForEachIdAndNeverForIdZero() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageDialogFragment.showMessageOnce(activity, "0", "never shown");
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("gen_message"));

        MessageDialogFragment.showMessageOnce(activity, "7", "Line 64 is diverted");
        ShadowLooper.idleMainLooper();
        DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("gen_message");
        assertNotNull(shown);
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(activity).getString("boot_message_id", null));
        // Dismissing first keeps the earlier dialog out of the final lookup, so the null found
        // there shows that the repeated id was skipped.
        shown.dismiss();
        ShadowLooper.idleMainLooper();

        MessageDialogFragment.showMessageOnce(activity, "7", "Line 64 is diverted");
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("gen_message"));
    }
}
