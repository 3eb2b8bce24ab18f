/*
 * Handles the result of refreshing the line that the bus routes screen shows. On success it merges
 * the new directions into the screen's parameters, stamps the refresh time and redraws. On failure
 * it stops the loading state and shows a toast chosen from the error code.
 */
package callbacks;

import android.widget.Toast;

import java.util.Map;

import app.journey2.BusLineListener;
import org.calrera.R;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.models.BusLineParams;
import org.calrera.models.RouteDetails;
import settings.FilterSettings;

/** Receives a refreshed direction of the line that the bus routes screen shows. */
public final class ActivityCallback implements BusLineListener {
    /**
     * Both methods cast this to BusRoutesActivity, so any other owner throws a ClassCastException.
     */
    public final Object target;

    public ActivityCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onBusLineLoaded(BusLineParams params) {
        BusRoutesActivity activity = (BusRoutesActivity) target;
        // The refreshed directions replace the shown ones; a direction keeps the stop it was
        // opened for.
        for (Map.Entry<String, RouteDetails> e : params.routes.entrySet()) {
            RouteDetails old = activity.busLineParams.routes.get(e.getKey());
            // Only a missing stop is filled in. A refreshed direction that carries its own stop
            // keeps it, and a key with no earlier entry keeps null.
            if (old != null && e.getValue().stopId == null) {
                e.getValue().stopId = old.stopId;
            }
            // Keys absent from the refreshed map are never removed, so a direction missing from
            // the reply keeps its old data.
            activity.busLineParams.routes.put(e.getKey(), e.getValue());
        }
        activity.busLineParams.timestamp = params.timestamp;
        activity.lastRefreshTime = params.timestamp;
        activity.setLoading(false);
        activity.updateRouteViews();
        activity.showLastRefreshTime();
    }

    @Override
    public void onError(int errorCode) {
        BusRoutesActivity activity = (BusRoutesActivity) target;
        activity.setLoading(false);
        int message;
        // Case 1 gives the offline message and case 2 the unavailable one. Every other value,
        // including unknown codes, falls back to the timeout message.
        switch (FilterSettings.ordinalOf(errorCode)) {
            case 1:
                message = R.string.msg_offline;
                break;
            case 2:
                message = R.string.err_trainline_info_unavail;
                break;
            default:
                message = R.string.err_timeout_retrieve_trainline_info;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
