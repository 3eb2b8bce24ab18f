/*
 * Runs deferred work for the waiting-time screen. Action 0 starts a refresh, and any other number
 * clears the activity's load task.
 */
package app.ui3;

import org.calrera.activities.WaitingTimeActivity;

public final class WaitingTimeRunnable implements Runnable {
	public final int action;
	public final WaitingTimeActivity activity;

	public WaitingTimeRunnable(WaitingTimeActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void run() {
		WaitingTimeActivity activity = this.activity;
		switch (this.action) {
			case 0: {
				activity.startRefresh();
				return;
			}
			case 1: {
				activity.loadTask = null;
				return;
			}
			default: {
				activity.loadTask = null;
				return;
			}
		}
	}

}
