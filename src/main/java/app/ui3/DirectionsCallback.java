/*
 * Receives the directions lookup for a stop entered on the main screen and decides how to
 * continue. An empty result shows a connection error toast and clears the activity's load task. A
 * non-empty result first hides the keyboard for the search field. A single direction goes straight
 * to loadRouteDetails with its key. Several directions open a list dialog whose choice is handed
 * to StopActionConsumer, with a MainActivityRunnable as the second callback. Errors become one of
 * three toast messages.
 */
package app.ui3;

import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.dialogs.OptionItem;
import app.journey2.JourneyListener;
import app.util.AppUtils;
import app.util2.CoroutineUtils;
import id.RouteDirections;
import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.DataRetriever$Direction;
import settings.FilterSettings;

public final class DirectionsCallback implements JourneyListener {
    public final MainActivity activity;
    public final String stopCode;

    public DirectionsCallback(MainActivity activity, String stopCode) {
        this.activity = activity;
        this.stopCode = stopCode;
    }

    @Override
    public final void onResult(RouteDirections result) {
        Handler handler = MainActivity.mainHandler;
        HashMap directions = result.directions;
        boolean empty = directions.isEmpty();
        MainActivity activity = this.activity;
        if (!empty) {
            AppUtils.setKeyboardVisible(activity, activity.searchField, false);
            int size = directions.size();
            String stopCode = this.stopCode;
            // more than one direction: let the user pick one
            if (size > 1) {
                ArrayList list = new ArrayList<>();
                for (Map.Entry entry : (Set<Map.Entry>) directions.entrySet()) {
                    list.add(new OptionItem((String) entry.getKey(), ((DataRetriever$Direction) entry.getValue()).name,
                            ((DataRetriever$Direction) entry.getValue()).active ? "" : activity.getString(2132017599)));
                }
                // When the activity is finishing, no dialog is shown and the method still returns
                // without loading anything.
                if (!activity.isFinishing()) {
                    CoroutineUtils.showListDialog(activity, list, activity.getString(2132017238),
                            new StopActionConsumer(activity, stopCode, result, 1), new MainActivityRunnable(activity, 4));
                }
                return;
            }
            // Exactly one direction remains here, so findFirst yields its key. get() cannot fail
            // because the map is known to be non-empty.
            activity.loadRouteDetails(result, stopCode, (String) directions.keySet().stream().findFirst().get());
            return;
        }
        Toast.makeText(activity, R.string.error_retrieval_service_conn, Toast.LENGTH_LONG).show();
        // The load task is cleared only on this empty-result path. onError leaves it set.
        activity.loadTask = null;
    }

    @Override
    public final void onError(int error) {
        MainActivity activity = this.activity;
        int errorMessage;
        // ordinalOf sorts the error into a category: 1 shows the connection error, 2 the offline
        // notice, and any other value the general error.
        switch (FilterSettings.ordinalOf(error)) {
            case 1:
                errorMessage = R.string.error_retrieval_service_conn;
                break;
            case 2:
                errorMessage = R.string.offline_info;
                break;
            default:
                errorMessage = R.string.error_general;
        }
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
    }
}
