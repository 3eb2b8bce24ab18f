/*
 * Handles taps on tagged views of an alert list. A tap counts only if at least 1000 ms have passed
 * since the last accepted tap, with that time stored in the owning adapter's selectedId. An
 * accepted tap clears the search field's focus, hides the keyboard and asks the main activity to
 * fetch a stop, using the tapped view's tag string as the address. Both action values run these
 * same steps.
 */
package alerts;

import app.ui3.MainActivityCallback;
import app.util.AppUtils;

import android.os.SystemClock;
import android.view.View;

import org.calrera.activities.MainActivity;

public final class TagClickListener implements View.OnClickListener {

  /**
   * Compared only with 0. Every other value takes the else branch, which performs the same steps.
   */
  public final int action;
  public final AlertCursorAdapter owner;
  public TagClickListener(AlertCursorAdapter h2, int action) {
      this.action = action;
      this.owner = h2;
  }

  @Override
  public void onClick(View v) {
        if (action == 0) {
            // elapsedRealtime is monotonic, so changes to the wall clock cannot break the debounce
            // window.
            long currentTime2 = SystemClock.elapsedRealtime();
            AlertCursorAdapter adapter = owner;
            // selectedId holds the time of the last accepted tap and is shared by every listener
            // of the adapter. For example, after a tap is accepted at 5000, a tap at 5600 gives
            // 600 and is ignored, while one at 6100 gives 1100, is accepted and stores 6100.
            final long currentTime = currentTime2 - adapter.selectedId;
            if (currentTime >= 1000) {
                adapter.selectedId = currentTime2;
                MainActivityCallback callback = adapter.callback;
                // The tag must be a String, because the cast fails on any other type.
                String stopAddress = (String) v.getTag();
                MainActivity activity = callback.activity;
                // Focus is cleared from the search field before the keyboard is hidden and the
                // fetch starts.
                activity.searchField.clearFocus();
                AppUtils.setKeyboardVisible(activity, activity.searchField, false);
                activity.fetchStopByAddress(stopAddress);
            }
        } else {
            long currentTime2 = SystemClock.elapsedRealtime();
            AlertCursorAdapter adapter = owner;
            final long currentTime = currentTime2 - adapter.selectedId;
            if (currentTime >= 1000) {
                adapter.selectedId = currentTime2;
                MainActivityCallback callback = adapter.callback;
                String stopAddress = (String) v.getTag();
                MainActivity activity = callback.activity;
                activity.searchField.clearFocus();
                AppUtils.setKeyboardVisible(activity, activity.searchField, false);
                activity.fetchStopByAddress(stopAddress);
            }
        }
  }
}
