/*
 * Watches the address field of JourneyAddressActivity and debounces work on it through one
 * Handler. Non-empty text schedules a suggestion search 400 ms after the last change that matters,
 * and emptied text schedules a TaskRunnable after 50 ms. Non-empty text cancels a pending
 * empty-text task, and empty text cancels a pending suggestion.
 */
package app.ui3;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.search.SearchRunnable;
import app.tasks.TaskRunnable;
import org.calrera.activities.JourneyAddressActivity;

public final class JourneyAddressTextWatcher implements TextWatcher {
    public TaskRunnable searchRunnable;
    public SearchRunnable suggestRunnable;
    /**
     * Normalised text from before the current edit, set in beforeTextChanged and compared in
     * onTextChanged.
     */
    public String lastQuery = "";
    public final JourneyAddressActivity activity;
    public final Handler handler = new Handler();

    public JourneyAddressTextWatcher(JourneyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Both callbacks normalise the same way: the separators ,;/:(#+- become spaces and runs of
        // spaces collapse, so "Main St, 5" becomes "Main St 5".
        lastQuery = charSequence.toString().replaceAll("[,;/:(#+\\-]", " ").replaceAll("\\s+", " ").trim();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String query = charSequence.toString().replaceAll("[,;/:(#+\\-]", " ").replaceAll("\\s+", " ").trim();

        if (charSequence.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
            searchRunnable = null;

            // Edits that only change separators or spacing, such as "Main St" to "Main St,", give
            // the same normalised text and start no search; digit-only text such as "42" is
            // skipped too.
            if (!TextUtils.isEmpty(query) && !TextUtils.isDigitsOnly(query) && !query.equals(lastQuery)) {
                if (suggestRunnable != null) {
                    handler.removeCallbacks(suggestRunnable);
                }
                suggestRunnable = new SearchRunnable(this, charSequence, 15, false);
                handler.postDelayed(suggestRunnable, 400L);
            }
        } else {
            activity.loading = true;
            if (suggestRunnable != null) {
                handler.removeCallbacks(suggestRunnable);
                suggestRunnable = null;
            }
            activity.clearButton.setVisibility(View.GONE);
            searchRunnable = new TaskRunnable(8, this);
            handler.postDelayed(searchRunnable, 50L);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
