/*
 * Handles a tap on a search suggestion. It turns the cursor's current row into a stop or route
 * request, hides the keyboard, then fetches what was picked. Stop rows build a StopID from the
 * optional "naptan" column and column 0; route rows take their text from column 0 or 4. A stop is
 * checked against the StopRepository before fetching. Each fetch is saved as a recent query
 * prefixed "stop:" or "route:", a refresh is scheduled, and the repository is closed.
 */
package app.ui3;

import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import app.journey2.StopRepository;
import app.util.AppUtils;
import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import view.flow.LocationRequestKey;

public final class MainSuggestionItemListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public MainSuggestionItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MainActivity activity = this.activity;
        LocationRequestKey request = null;
        // The row read is wherever the cursor currently points; position and id are not used.
        if (activity.searchSuggestions.getCursor() != null) {
            CursorAdapter cursorAdapter = activity.searchSuggestions;
            // column 1 holds the kind of suggestion: stops (1, 3) or routes (2, 4)
            int type = cursorAdapter.getCursor().getInt(1);
            if (type == 1 || type == 3) {
                LocationRequestKey newItem = new LocationRequestKey(22, false);
                // When the cursor has no naptan column, the StopID gets an empty string there, and
                // column 0 supplies its other part.
                newItem.station = new StopID(cursorAdapter.getCursor().getColumnIndex("naptan") != -1 ? cursorAdapter.getCursor().getString(cursorAdapter.getCursor().getColumnIndex("naptan")) : "", cursorAdapter.getCursor().getString(0));
                request = newItem;
            } else if (type == 2) {
                LocationRequestKey newItem2 = new LocationRequestKey(22, false);
                newItem2.suggestion = cursorAdapter.getCursor().getString(0);
                request = newItem2;
            } else if (type == 4) {
                LocationRequestKey newItem3 = new LocationRequestKey(22, false);
                newItem3.suggestion = cursorAdapter.getCursor().getString(4);
                request = newItem3;
            }
        }
        // The keyboard is hidden even when the row's type matched no case and nothing will be
        // fetched.
        activity.searchField.clearFocus();
        AppUtils.setKeyboardVisible(activity, activity.searchField, false);
        if (request != null) {
            StopRepository repository = ProbusApp.instance.createDependencies();
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity, "org.calrera.SuggestionProvider", 1);
            StopID station = (StopID) request.station;
            // A non-empty station takes precedence. A stop is fetched and saved only if the
            // repository knows it; otherwise nothing is fetched, yet a refresh is still scheduled.
            if (station == null || station.isEmpty()) {
                if (!TextUtils.isEmpty((String) request.suggestion)) {
                    activity.fetchStopByName((String) request.suggestion);
                    suggestions.saveRecentQuery("route:" + (String) request.suggestion, null);
                }
            } else if (repository.getStopInfo(station) != null) {
                activity.fetchStopInfo(station);
                suggestions.saveRecentQuery("stop:" + station.toString(), null);
            }
            activity.scheduleRefresh();
            // The repository is closed after the lookups that use it; when the request is null,
            // none is ever created.
            repository.close();
        }
    }
}
