/*
 * Receives the directions of a route for WaitingTimeActivity and loads a timetable for one of
 * them. The wanted direction key, held in stopId, is used when present, and a route with one
 * direction loads that direction. Otherwise the user picks from a list dialog handled by
 * StopActionConsumer, and an empty route cancels the load with a toast.
 */
package app.ui3;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import app.dialogs.OptionItem;
import app.journey2.JourneyListener;
import id.RouteDirections;
import settings.FilterSettings;
import app.util2.CoroutineUtils;
import org.calrera.R;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.retrieval.DataRetriever$Direction;

public final class WaitingTimeResultHandler implements JourneyListener {

    public final WaitingTimeActivity activity;
    public final String routeId;
    /**
     * Looked up among the direction keys, not among stop ids.
     */
    public final String stopId;

    public WaitingTimeResultHandler(WaitingTimeActivity activity, String routeId, String stopId) {
        this.activity = activity;
        this.routeId = routeId;
        this.stopId = stopId;
    }

    @Override
    public void onResult(RouteDirections routeDirections) {
        // With keys A and B, a stopId of "B" loads B directly and "C" opens the dialog.
        if (routeDirections.directions.size() == 1 || routeDirections.directions.containsKey(stopId)) {
            // A null or unknown stopId takes the first key, which is the sole direction when size is 1.
            if (stopId == null || !routeDirections.directions.containsKey(stopId)) {
                activity.loadTimetable(routeDirections, routeId, routeDirections.directions.keySet().iterator().next());
            } else {
                activity.loadTimetable(routeDirections, routeId, stopId);
            }
        } else if (!routeDirections.directions.isEmpty()) {
            final ArrayList<OptionItem> directions = new ArrayList<>();
            for (Map.Entry<String, DataRetriever$Direction> e : routeDirections.directions.entrySet()) {
                // Inactive directions get the agency_cancelled text as the option's third
                // argument, and active ones get an empty string.
                directions.add(new OptionItem(e.getKey(), e.getValue().name,
                        e.getValue().active ? "" : activity.getString(R.string.agency_cancelled)));
            }
            if (!activity.isFinishing()) {
                CoroutineUtils.showListDialog(activity, directions, activity.getString(R.string.select_direction),
                        new StopActionConsumer(activity, routeId, routeDirections, 2),
                        new WaitingTimeRunnable(activity, 2));
            }
        } else {
            Toast.makeText(activity, R.string.route_cancelled, Toast.LENGTH_LONG).show();
            // loadTask is cleared only on this empty-route path.
            activity.loadTask = null;
        }
    }

    @Override
    public void onError(int error) {
        int textid;
        // Category 1 maps to route_cancelled, 2 to no_internet, and any other value to
        // unable_fetch; loadTask is left as it is.
        switch (FilterSettings.errorCategory(error)) {
            case 1:
                textid = R.string.route_cancelled;
                break;
            case 2:
                textid = R.string.no_internet;
                break;
            default:
                textid = R.string.unable_fetch;
                break;
        }
        Toast.makeText(activity, textid, Toast.LENGTH_LONG).show();
    }
}
