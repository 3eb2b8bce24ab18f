/*
 * Receives the directions found for a searched line and acts on how many came back. An empty map
 * gives a connection-error toast. Otherwise the keyboard is hidden, and a single direction loads
 * the line straight away. With several directions, a list dialog is built with one row per
 * direction. The user's pick goes to a StopActionConsumer holding the searched line and the
 * result. Errors arrive as coded values and are mapped to a toast message.
 */
package ui;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import app.dialogs.OptionItem;
import app.journey2.JourneyListener;
import app.ui3.MainActivityRunnable;
import app.ui3.StopActionConsumer;
import app.util.AppUtils;
import app.util2.CoroutineUtils;
import id.RouteDirections;
import org.calrera.R;
import org.calrera.activities.MainActivity;
import org.calrera.retrieval.DataRetriever$Direction;
import settings.FilterSettings;

/**
 * Handles the directions found for a searched line: one direction opens the line at once, several
 * let the user pick one first, none gives an error toast. code is the searched line.
 */
public final class ArrivalsCallback implements JourneyListener {
    public final MainActivity activity;
    public final String code;

    public ArrivalsCallback(MainActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResult(RouteDirections result) {
        // An empty result is reported as a connection error, not as "no such line".
        if (result.directions.isEmpty()) {
            Toast.makeText(activity, R.string.error_retrieval_service_conn, Toast.LENGTH_LONG).show();
            return;
        }
        // The keyboard is closed before either path, so it does not cover the line or the dialog.
        AppUtils.setKeyboardVisible(activity, activity.searchField, false);
        if (result.directions.size() == 1) {
            activity.loadBusLine(result, result.directions.keySet().iterator().next(), code);
            return;
        }
        ArrayList<OptionItem> options = new ArrayList<>();
        // Rows follow the map's iteration order. An inactive direction gets the cancelled label as
        // its extra text; an active one gets an empty string.
        for (Map.Entry<String, DataRetriever$Direction> e : result.directions.entrySet()) {
            options.add(new OptionItem(e.getKey(), e.getValue().name,
                    e.getValue().active ? "" : activity.getString(R.string.agency_cancelled)));
        }
        // The dialog is skipped while the screen is finishing, since it would have no live window
        // to show in.
        if (!activity.isFinishing()) {
            CoroutineUtils.showListDialog(activity, options, activity.getString(R.string.select_direction),
                    new StopActionConsumer(activity, code, result, 0), new MainActivityRunnable(activity, 4));
        }
    }

    @Override
    public void onError(int errorCode) {
        int message;
        // ordinalOf subtracts one. Code 2 goes to case 1 and shows the connection message, code 3
        // shows the offline message, and any other code shows the general error. Code 0 throws a
        // NullPointerException instead.
        switch (FilterSettings.ordinalOf(errorCode)) {
            case 1:
                message = R.string.error_retrieval_service_conn;
                break;
            case 2:
                message = R.string.offline_info;
                break;
            default:
                message = R.string.error_general;
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
