/*
 * Runs deferred main-screen work chosen by the action number passed at construction. Action 0
 * removes the subscriptions dialog if it is present and refreshes the drawer menu. Action 1 opens
 * search, 2 updates the journey badge, and 3 and 4 clear the load task. Any other number requests
 * update info from a ProviderHolder twice: the first task reports failure to ResultCallback 17,
 * and the second passes success, along with the client, to MainActivityCallback action 9.
 */
package app.ui3;

import android.os.Handler;

import app.billing.SubscriptionDialogFragment;
import callbacks.ResultCallback;
import org.calrera.activities.MainActivity;
import tasks.LocationApiKeys;
import tasks.LocationTask;
import updates.ProviderHolder;

import java.util.concurrent.Executor;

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
				SubscriptionDialogFragment dlg = (SubscriptionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscriptions_dialog");
				if (dlg != null) {
					// The dialog is looked up by tag, so when none is attached the remove is
					// skipped; plain commit throws if the activity's state was already saved.
					activity.getSupportFragmentManager().beginTransaction().remove(dlg).commit();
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
				// Actions 3 and 4 both drop the load task (a journey search or a line lookup) that
				// the activity keeps.
				activity.loadTask = null;
				return;
			}

			default: {
				Handler handler = MainActivity.mainHandler;
				ProviderHolder client = ProviderHolder.create(activity);
				LocationTask firstTask = client.getUpdateInfo();
				ResultCallback callback = new ResultCallback(17);
				Executor key = LocationApiKeys.MAIN_THREAD;
				firstTask.addOnFailureListener(key, callback);
				LocationTask secondTask = client.getUpdateInfo();
				MainActivityCallback resultCallback = new MainActivityCallback(activity, client, 9);
				secondTask.addOnSuccessListener(key, resultCallback);
				return;
			}
		}
	}
}
