package app.ui3;

import android.os.SystemClock;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.calrera.activities.BusRoutesActivity;
import progress.ProgressHideRunnable;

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
                int ref = BusRoutesActivity.routesActivityRef;
                activity.pendingTask = null;
                return;
            }
            case 1: {
                int ref = BusRoutesActivity.routesActivityRef;
                // The manager call runs with arguments -1 and 0 and no flag set.
                androidx.fragment.app.a1 manager = activity.A();
                manager.w(new androidx.fragment.app.z0_2(manager, -1, 0), false);
                return;
            }
            case 2:
                activity.loadRouteData(activity.currentRouteId);
                return;
            default:
                LinearProgressIndicator v = activity.progressIndicator;
                ProgressHideRunnable hideRunnable = v.L;
                // When visible, the hide waits until v.E ms have passed since v.F. For example,
                // F=1000, E=500 and now=1200 post the hide 300 ms later. When not visible, only
                // v.K is removed from the queue.
                if (v.getVisibility() != 0) {
                    v.removeCallbacks(v.K);
                } else {
                    v.removeCallbacks(hideRunnable);
                    long now = SystemClock.uptimeMillis();
                    long j = v.F;
                    long uptimeDiff = now - j;
                    long j2 = v.E;
                    if (uptimeDiff >= j2) {
                        hideRunnable.run();
                    } else {
                        v.postDelayed(hideRunnable, j2 - uptimeDiff);
                    }
                }
        }
    }
}
