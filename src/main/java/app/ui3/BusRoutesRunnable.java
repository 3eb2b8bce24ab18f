package app.ui3;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.calrera.activities.BusRoutesActivity;

/**
 * Runnable for the bus routes screen; `action` picks the branch.
 */
public final class BusRoutesRunnable implements Runnable {

    public final int action;
    public final BusRoutesActivity activity;

    public BusRoutesRunnable(BusRoutesActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        BusRoutesActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                activity.clearLoadTask();
                return;
            }
            case 1: {
                // Pops the top back stack entry: the map goes back to the stop list.
                activity.getSupportFragmentManager().popBackStack();
                return;
            }
            case 2:
                activity.loadRouteData(activity.currentRouteId);
                return;
            default:
                LinearProgressIndicator v = activity.progressIndicator;
                // When visible, the hide waits out the indicator's minimum show time. When not
                // visible, only a pending show is dropped.
                v.hide();
        }
    }
}
