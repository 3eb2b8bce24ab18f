/*
 * Debounces place search as the user types: each change is normalized, and a changed, non-numeric
 * query schedules a SearchRunnable 850 ms later, cancelling any pending one. Empty or all-digit
 * queries switch the activity to numeric mode and clear the suggestion list instead.
 */
package app.ui3;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import org.calrera.activities.PlacesAutoCompleteActivity;

import app.search.SearchRunnable;

public final class PlaceSearchTextWatcher implements TextWatcher {

    public final Handler handler;
    public final PlacesAutoCompleteActivity activity;
    public SearchRunnable pendingSearch;
    public String lastQuery;

    public PlaceSearchTextWatcher(PlacesAutoCompleteActivity activity) {
        this.activity = activity;
        lastQuery = "";
        handler = new Handler();
    }
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the normalized text from before the edit; "a,b - c" becomes "a b c", so an edit
        // such as adding a trailing comma leaves the query equal and starts no new search.
        lastQuery = s.toString().replaceAll("[,;/:\\(\\(#\\+\\-]", " ").replaceAll("\\s+", " ").trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString().replaceAll("[,;/:\\(\\(#\\+\\-]", " ").replaceAll("\\s+", " ").trim();

        if (TextUtils.isEmpty(query) || TextUtils.isDigitsOnly(query)) {
            activity.numericSearch = true;
            activity.adapter.entries.clear();
            activity.adapter.notifyDataSetChanged();
        } else if (!query.equals(lastQuery)) {
            activity.numericSearch = false;
            if (pendingSearch != null) {
                handler.removeCallbacks(pendingSearch);
            }
            pendingSearch = new SearchRunnable(this, s, 16, false);
            // The handler was created in the constructor, so the search runs on that thread's
            // looper.
            handler.postDelayed(pendingSearch, 850);

        }
    }
}
