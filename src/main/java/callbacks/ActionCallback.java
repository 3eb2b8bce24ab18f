package callbacks;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import org.calrera.ProbusApp;
import org.calrera.activities.TimeTableActivity;
import org.calrera.retrieval.AlertDetails;

/**
 * Task listener of several screens; kind picks the action and the type of owner. 22: the remote
 * config was activated, so the app tells its screens (lifecycleRegistry) whether values changed.
 * 26: the timetable screen keeps the loaded service alerts of its line for its alerts action.
 */
public final class ActionCallback implements w5.e_2, tasks.SuccessListener, Observer<Object> {
    public final int kind;
    public final Object owner;

    public ActionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 22:
                ((ProbusApp) owner).lifecycleRegistry.postValue(Boolean.TRUE.equals(result));
                return;
            default:
                throw new IllegalStateException("ActionCallback kind " + kind + " is not a task listener");
        }
    }

    @Override
    public void onChanged(Object value) {
        TimeTableActivity activity = (TimeTableActivity) owner;
        if (value instanceof AlertDetails) {
            ArrayList<AlertDetails.AlertDetail> alerts = ((AlertDetails) value).routeAlerts.get(activity.busLine);
            activity.stops = alerts;
            activity.hasStops = alerts != null && !alerts.isEmpty();
            activity.invalidateOptionsMenu();
        }
    }
}
