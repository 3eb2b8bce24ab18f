/*
 * Receives the directions of a route for WaitingTimeActivity and picks which one to load. A single
 * direction is loaded at once with loadBusLine. When a route id is given, several directions are
 * offered in a list dialog whose choice goes to WaitingTimeConsumer, and no directions cancels the
 * load with a toast. Errors become a toast chosen by FilterSettings.errorCategory.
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
import org.calrera.StopID;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.retrieval.DataRetriever$Direction;

public final class WaitingTimeDirectionHandler implements JourneyListener {

    public final WaitingTimeActivity activity;
    public final StopID stopId;
    public final String routeId;

    public WaitingTimeDirectionHandler(String route, StopID stopId, WaitingTimeActivity activity) {
        this.activity = activity;
        this.stopId = stopId;
        this.routeId = route;
    }

    @Override
    public void onResult(RouteDirections routeDirections) {
        if (routeDirections.directions.size() == 1) {
            activity.loadBusLine(routeDirections, routeDirections.directions.keySet().iterator().next(), routeId, stopId);
        } else if (routeId != null) {
            if (!routeDirections.directions.isEmpty()) {
                ArrayList<OptionItem> directions = new ArrayList<>();
                for (Map.Entry<String, DataRetriever$Direction> e : routeDirections.directions.entrySet()) {
                    directions.add(new OptionItem(e.getKey(), e.getValue().name,
                            e.getValue().active ? "" : activity.getString(R.string.agency_cancelled)));
                }
                if (!activity.isFinishing()) {
                    CoroutineUtils.showListDialog(activity, directions, activity.getString(R.string.select_direction),
                            new WaitingTimeConsumer(activity, routeDirections, routeId, stopId),
                            new WaitingTimeRunnable(activity, 1));
                }
            } else {
                Toast.makeText(activity, R.string.route_cancelled, Toast.LENGTH_LONG).show();
                // loadTask is cleared only on this path; the other paths in this handler leave it
                // as it is.
                activity.loadTask = null;
            }
        }
    }

    @Override
    public void onError(int error) {
        int textid;
        // Category 1 maps to route_cancelled, 2 to no_internet, and any other value to
        // unable_fetch.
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
