/*
 * Opens the bus routes screen once a bus line has loaded for the waiting time screen.
 * onBusLineLoaded marks the route as the selection, attaches the stop to that route's details when
 * present, and passes the whole params object to BusRoutesActivity as an extra. onError turns the
 * error into a connection, offline or general toast.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.calrera.R;
import org.calrera.StopID;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.models.BusLineParams;
import org.calrera.models.RouteDetails;
import app.journey2.BusLineListener;
import settings.FilterSettings;

public final class WaitingTimeCallback implements BusLineListener {
    public final WaitingTimeActivity activity;
    public final String routeId;
    public final StopID stop;

    public WaitingTimeCallback(String routeId, StopID stop, WaitingTimeActivity activity) {
        this.activity = activity;
        this.routeId = routeId;
        this.stop = stop;
    }

    @Override
    public final void onBusLineLoaded(BusLineParams busLineParams) {
        busLineParams.selectionID = routeId;
        // If routeId is not a key in routes, no stop is attached, but the screen still opens with
        // selectionID set.
        RouteDetails details = (RouteDetails) busLineParams.routes.get(routeId);
        if (details != null) {
            details.stopId = stop;
        }

        Context context = activity;
        try {
            Intent intent = new Intent(context, BusRoutesActivity.class);
            intent.putExtra("org.calrera.params", busLineParams);
            // FLAG_ACTIVITY_SINGLE_TOP reuses a BusRoutesActivity already at the top of the task
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Launch failures are swallowed, leaving the waiting time screen in place.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onError(int error) {
        int errorMessage;
        // errorCategory gives 1 for a connection failure, 2 for offline, and any other value for
        // the general message.
        switch (FilterSettings.errorCategory(error)) {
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
