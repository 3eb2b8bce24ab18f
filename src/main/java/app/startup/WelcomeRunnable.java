package app.startup;

import app.ui3.DatabaseLoadTask;

import org.calrera.activities.MainActivity;

/**
 * Start-up step posted by the stop database load. Kind 9 runs on every start after the first: the
 * ads consent check of a user without premium (the first start opens the ad-free page instead).
 */
public final class WelcomeRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public WelcomeRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) ((DatabaseLoadTask) target).getActivity();
        // The activity may be gone by the time the delayed post runs.
        if (activity != null && !activity.isFinishing()) {
            activity.showSubscriptionDialog();
        }
    }
}
