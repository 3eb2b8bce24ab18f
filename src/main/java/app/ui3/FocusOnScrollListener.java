/*
 * Scroll listener for the alerts list that takes focus away from the filter box by moving it to
 * the RecyclerView and hiding the keyboard for the filter field.
 */
package app.ui3;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import org.calrera.activities.AlertsActivity;

public final class FocusOnScrollListener extends RecyclerView.OnScrollListener {
    public final AlertsActivity activity;
    public final EditText text;

    public FocusOnScrollListener(AlertsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    // moves focus to the list and hides the keyboard once scrolling starts
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This runs on every scroll state change, including the change back to idle, not only when
        // dragging begins.
        recyclerView.requestFocus();
        EditText filterText = this.text;
        AppUtils.setKeyboardVisible(activity, filterText, false);
    }
}
