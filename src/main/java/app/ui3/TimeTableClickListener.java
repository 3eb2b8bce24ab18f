/*
 * Handles clicks on the timetable screen, chosen by the action number given at construction.
 * Action 0 closes the screen, and 1 shows a service tooltip built from the line and the clicked
 * view's tag. Any other number lists the other routes to switch to. The pick goes to
 * ActivityDataConsumer action 1, with DeferredAction 24 as the dialog's other callback.
 */
package app.ui3;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;
import java.util.Set;

import app.billing.DeferredAction;
import app.dialogs.OptionItem;
import app.util.AppUtils;
import app.util2.CoroutineUtils;
import org.calrera.R;
import org.calrera.activities.TimeTableActivity;
import org.calrera.models.RouteDetails;

public final class TimeTableClickListener implements View.OnClickListener {
    public final int action;
    public final TimeTableActivity activity;

    public TimeTableClickListener(TimeTableActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimeTableActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.finish();
                return;
            }

            case 1:
                AppUtils.showTooltip(v, Html.fromHtml(activity.getString(R.string.msg_service_ref, activity.busLine, v.getTag())));
                return;

            default:
                // A null route map or one with a single entry offers no alternative, so no dialog
                // is shown.
                if (activity.routeDetails == null || activity.routeDetails.size() <= 1) return;
                java.util.ArrayList items = new java.util.ArrayList();
                for (Map.Entry e : (Set<Map.Entry>) (Set) activity.routeDetails.entrySet()) {
                    // The entry whose key equals the current destination is skipped, as is any
                    // route without a head sign.
                    if (!((String) e.getKey()).equals(activity.destination)) {
                        String headSign = ((RouteDetails) e.getValue()).headSign;
                        if (!TextUtils.isEmpty(headSign)) {
                            items.add(new OptionItem((String) e.getKey(), headSign, ((RouteDetails) e.getValue()).isActive ? "" : activity.getString(R.string.msg_train_cancelled_short)));
                        }
                    }
                }
                CoroutineUtils.showListDialog(activity, items, activity.getString(R.string.msg_select_route), new ActivityDataConsumer(activity, 1), new DeferredAction(24, activity));
        }
    }
}
