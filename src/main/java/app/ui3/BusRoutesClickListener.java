/*
 * Handles clicks on the bus routes screen, with the action number given at construction choosing
 * the behaviour. Action 0 gathers the alerts for the screen's line and shows them in a dialog.
 * Action 1 shows a tooltip with the line and agency. Action 2 either pops the back stack after a
 * delay or finishes the activity. Any other number offers the line's other routes in a list
 * dialog. The pick goes to ActivityDataConsumer action 0, and BusRoutesRunnable action 0, which
 * clears the activity's load task, is the dialog's other callback.
 */
package app.ui3;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.dialogs.OptionItem;
import app.ui2.AlertsDialogFragment;
import app.util.AppUtils;
import app.util2.CoroutineUtils;
import org.calrera.R;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.AlertDetails;

public final class BusRoutesClickListener implements View.OnClickListener {
    public final int action;
    public final BusRoutesActivity activity;

    public BusRoutesClickListener(BusRoutesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BusRoutesActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Without params or a line code there is no key for the alert lookup, so the click
                // does nothing.
                if (activity.busLineParams == null || TextUtils.isEmpty(activity.busLineParams.busLine))
                    return;
                String routeId = activity.busLineParams.busLine;
                ArrayList alertList = new ArrayList();
                AlertDetails alertDetails = activity.alertDetails;
                if (alertDetails != null) {
                    // routeAlerts is keyed by line code; a line with no entry yields null and
                    // leaves the list empty.
                    ArrayList<AlertDetails.AlertDetail> alerts = (ArrayList) alertDetails.routeAlerts.get(routeId);
                    if (alerts != null) {
                        // copy each alert so that it refers to this route only
                        for (AlertDetails.AlertDetail ad : alerts) {
                            AlertDetails.AlertDetail copy = new AlertDetails.AlertDetail();
                            // Stop ids are left as an empty list, so each copy names this one
                            // route and no stops.
                            copy.routes = new ArrayList();
                            copy.stopids = new ArrayList();
                            copy.routes.add(routeId);
                            copy.header = ad.header;
                            copy.description = ad.description;
                            copy.effect = ad.effect;
                            copy.end = ad.end;
                            copy.start = ad.start;
                            copy.effect = ad.effect;
                            alertList.add(copy);
                        }
                    }
                }
                // An empty list shows no dialog, and none is added while the activity is
                // finishing.
                if (alertList.isEmpty() || activity.isFinishing()) {
                    return;
                }
                androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(AlertsDialogFragment.newInstance(alertList), "stop_alert");
                // commitAllowingStateLoss lets the add go through even after the activity's state
                // was saved, where commit would throw; the dialog may then not survive a restore.
                transaction.commitAllowingStateLoss();
                return;
            case 1:
                AppUtils.showTooltip(v, Html.fromHtml(activity.getString(R.string.msg_service_ref,
                        activity.busLineParams.busLine, activity.busLineParams.agency)));
                return;

            case 2: {
                // In theme mode 2 the back stack is popped by BusRoutesRunnable action 1 after 200
                // ms; in any other mode the screen closes at once.
                if (activity.themeMode == 2) {
                    new Handler().postDelayed(new BusRoutesRunnable(activity, 1), 200L);
                } else {
                    activity.finish();
                }
                return;
            }
            default:
                // With one route or none there is nothing else to pick, so the click is ignored.
                if (activity.busLineParams.routes.size() > 1) {
                    ArrayList items = new ArrayList();
                    for (Map.Entry e : activity.busLineParams.routes.entrySet()) {
                        // The current route is left out, and so is any route without a head sign;
                        // with routes A (current), B and C, only B and C can appear. An inactive
                        // route gets the short cancelled label as its third field, an active one
                        // an empty string.
                        if (!((String) e.getKey()).equals(activity.currentRouteId)) {
                            String headSign = ((RouteDetails) e.getValue()).headSign;
                            if (!TextUtils.isEmpty(headSign)) {
                                items.add(new OptionItem((String) e.getKey(), headSign, ((RouteDetails) e.getValue()).isActive ? "" : activity.getString(R.string.msg_train_cancelled_short)));
                            }
                        }
                    }
                    CoroutineUtils.showListDialog(activity, items, activity.getString(R.string.msg_select_route), new ActivityDataConsumer(activity, 0), new BusRoutesRunnable(activity, 0));
                    return;
                }
                return;
        }
    }
}
