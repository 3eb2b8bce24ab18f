package handlers;

import android.view.View;

import java.util.ArrayList;

import alerts.LineDirectionAdapter;
import app.ui2.AlertsDialogFragment;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.models.LineDirection;
import org.calrera.retrieval.AlertDetails;

/** Click on the alert icon of a stop in a line's stop list (kind 9): shows that stop's alerts. */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public ClickHandler(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        LineDirectionAdapter adapter = (LineDirectionAdapter) owner;
        LineDirection direction = (LineDirection) item;
        BusRoutesActivity activity = (BusRoutesActivity) adapter.context;
        AlertDetails details = activity.alertDetails;
        if (details == null || activity.isFinishing()) {
            return;
        }
        // Alerts are keyed by the stop's own id, else by its parent's, as applyAlerts expands them.
        ArrayList<AlertDetails.AlertDetail> alerts = details.stopAlerts.get(direction.stopId.id);
        if (alerts == null) {
            alerts = details.stopAlerts.get(direction.stopId.code);
        }
        if (alerts == null || alerts.isEmpty()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(AlertsDialogFragment.newInstance(alerts), "stop_alert").commitAllowingStateLoss();
    }
}
