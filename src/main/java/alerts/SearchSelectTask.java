/*
 * Runs the action for a tapped StopListAdapter3 search result when the debounced click fires. Mode
 * 0 hides the keyboard and clears focus from the search field. It then fetches either a route by
 * routeQuery or a stop by StopID, saves the query in recent suggestions and schedules a refresh.
 * Any other mode fetches by address using routeQuery and does nothing else.
 */
package alerts;

import android.os.Handler;
import android.provider.SearchRecentSuggestions;

import app.ui3.MainActivityHolder;
import app.util.AppUtils;

import org.calrera.StopID;
import org.calrera.activities.MainActivity;
import org.calrera.utils.DebouncedClickListener;

public final class SearchSelectTask extends DebouncedClickListener {
    public final int mode;
    public final StopListAdapter3 host;
    public final SearchTarget target;

    public SearchSelectTask(StopListAdapter3 host, SearchTarget stopId, int mode) {
        this.mode = mode;
        this.host = host;
        this.target = stopId;
    }

    @Override
    public final void onDebouncedClick() {
        int nextMode = this.mode;
        SearchTarget target = this.target;
        StopListAdapter3 host = this.host;
        switch (nextMode) {
            case 0:
                // isRoute picks which SearchTarget field drives the lookup and which prefix the
                // saved query gets.
                if (target.isRoute) {
                    String query = target.routeQuery;
                    MainActivityHolder callbacks = host.callbacks;
                    MainActivity activity = callbacks.activity;
                    AppUtils.setKeyboardVisible(activity, activity.searchField, false);
                    activity.searchField.clearFocus();
                    activity.fetchStopByName(query);
                    // Prefixed so each saved search keeps its kind. For example, routeQuery "12"
                    // is saved as "route:12", and a stop as "stop:" followed by its StopID text.
                    String fullQuery = "route:" + query;
                    // The authority and mode 1 passed here must match the suggestion provider's
                    // setup for saveRecentQuery to store the entry.
                    SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity, "org.calrera.SuggestionProvider", 1);
                    suggestions.saveRecentQuery(fullQuery, null);
                    activity.scheduleRefresh();
                } else {
                    MainActivityHolder callbacks = host.callbacks;
                    StopID uniqueStopId = target.stopId;
                    MainActivity activity = callbacks.activity;
                    AppUtils.setKeyboardVisible(activity, activity.searchField, false);
                    activity.searchField.clearFocus();
                    activity.fetchStopInfo(uniqueStopId);
                    String fullQuery = "stop:" + uniqueStopId.toString();
                    SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity, "org.calrera.SuggestionProvider", 1);
                    suggestions.saveRecentQuery(fullQuery, null);
                    activity.scheduleRefresh();
                }
                break;
            default:
                // This path skips hiding the keyboard, saving a suggestion and scheduling a
                // refresh.
                MainActivityHolder callbacks = host.callbacks;
                String query = target.routeQuery;
                MainActivity activity = callbacks.activity;
                Handler handler = MainActivity.mainHandler;
                activity.fetchStopByAddress(query);
                break;
        }
    }
}
