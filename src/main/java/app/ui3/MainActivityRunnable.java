package app.ui3;

import android.os.Handler;

import app.billing.SubscriptionDialogFragment;
import app.util.AppUtils;
import callbacks.ResultCallback;
import executors.LocationTaskKey;
import org.calrera.activities.MainActivity;
import providers.ProviderHolder;
import tasks.LocationApiKeys;
import tasks.LocationTask;

/**
 * Runnable for the main screen; `action` picks the branch.
 */
public final class MainActivityRunnable implements Runnable {
	public final int action;
	public final MainActivity activity;

	public MainActivityRunnable(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity activity = this.activity;
		switch (this.action) {
			case 0: {
				Handler handler = MainActivity.mainHandler;
				// Removes the subscriptions dialog when it is present. The drawer menu is
				// refreshed in either case.
				SubscriptionDialogFragment dlg = (SubscriptionDialogFragment) activity.A().C("subscriptions_dialog");
				if (dlg != null) {
					androidx.fragment.app.b1_2 tx = activity.A();
					androidx.fragment.app.a_2 ax = new androidx.fragment.app.a_2(tx);
					ax.h(dlg);
					ax.e();
				}
				activity.updateDrawerMenu();
				return;
			}

			case 1: {
				Handler handler = MainActivity.mainHandler;
				activity.openSearch();
				return;
			}

			case 2: {
				Handler handler = MainActivity.mainHandler;
				activity.updateJourneyBadge();
				return;
			}

			case 3:
			case 4: {
				Handler handler = MainActivity.mainHandler;
				// Actions 3 and 4 both drop the planner task that a journey search stores on the
				// activity.
				activity.journeyPlannerTask = null;
				return;
			}

			default: {
				Handler handler = MainActivity.mainHandler;
				ProviderHolder client = AppUtils.getSharedClient(activity);
				// Two separate tasks are requested from the same client. The first reports to
				// ResultCallback 17, the second to the activity with action 9, and both use the
				// default key.
				LocationTask firstTask = client.requestTask();
				ResultCallback callback = new ResultCallback(17);
				LocationTaskKey key = LocationApiKeys.defaultKey;
				firstTask.addListener(key, callback);
				LocationTask secondTask = client.requestTask();
				MainActivityCallback resultCallback = new MainActivityCallback(activity, client, 9);
				secondTask.addResultListener(key, resultCallback);
				return;
			}
		}
	}
}
