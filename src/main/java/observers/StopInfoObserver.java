/*
 * Narrows the loaded alerts to one stop and stores the result on the arrivals screen. It then asks
 * the screen to rebuild its options menu, so the alerts action follows the new flag.
 */
package observers;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import org.calrera.StopID;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.retrieval.AlertDetails;

/**
 * Kind 9: takes the loaded service alerts, keeps those that name the arrivals screen's stop and
 * shows the alerts action when there are any.
 */
public final class StopInfoObserver implements Observer<Object> {
    public final WaitingTimeActivity activity;
    public final StopID stopId;
    public final String stopName;
    public final int kind;

    public StopInfoObserver(WaitingTimeActivity activity, StopID stopId, String stopName, int kind) {
        this.activity = activity;
        this.stopId = stopId;
        this.stopName = stopName;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Any other value, including null, returns at once and leaves the screen's earlier alerts
        // in place.
        if (!(value instanceof AlertDetails)) {
            return;
        }
        AlertDetails details = (AlertDetails) value;
        ArrayList<AlertDetails.AlertDetail> found = new ArrayList<>();
        // Alerts may be filed under the stop's id or under its code, so both keys are looked up.
        // An alert object found under both keys is kept once, because contains skips it the second
        // time.
        for (String key : new String[]{stopId.id, stopId.code}) {
            ArrayList<AlertDetails.AlertDetail> list = details.stopAlerts.get(key);
            if (list != null) {
                for (AlertDetails.AlertDetail a : list) {
                    if (!found.contains(a)) found.add(a);
                }
            }
        }
        // The list is replaced, not merged, so alerts from an earlier update disappear once the
        // new update no longer names the stop.
        activity.stopAlerts = found;
        activity.hasStopAlerts = !found.isEmpty();
        activity.invalidateOptionsMenu();
    }
}
