/*
 * Loads waiting times for the stops of WaitingTimeActivity in the background and applies them to
 * the screen. onPreExecute shows the refresh spinner, stops any countdown and reads the stop ids.
 * doInBackground fetches the times and captures any failure in a WaitingTimeLoadResult.
 * onPostExecute either toasts the error or stores the results in the activity's intent, adapter
 * and timestamps, then restarts auto refresh. The activity is held weakly, and the UI steps are
 * skipped once it is gone.
 */
package app.ui3;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.util.AppUtils;
import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;
import org.calrera.WaitingTimeFragment;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.retrieval.BaseDataRetriever;

import settings.FilterSettings;

public final class WaitingTimeLoadTask extends AsyncTask<Void, Void, WaitingTimeLoadResult> {

    public final BaseDataRetriever retriever = ProbusApp.instance.getSalClient();
    public ArrayList<StopID> stopIds;
    /**
     * Must be set before execute, since onPreExecute calls get on it; the weak reference lets a
     * closed activity be collected while the task runs.
     */
    public WeakReference<WaitingTimeActivity> activityRef;

    @Override
    public WaitingTimeLoadResult doInBackground(final Void... params) {
        final WaitingTimeLoadResult result = new WaitingTimeLoadResult();
        result.results = null;
        result.error = null;
        try {
            // Any exception other than RetrieverException is reported as RetrieverException code
            // 1, so onPostExecute deals with one error type.
            result.results = retriever.getWaitingTimes(stopIds);
        } catch (RetrieverException e) {
            result.error = e;
        } catch (Exception e) {
            result.error = new RetrieverException(1);
        }

        return result;
    }

    @Override
    public void onPostExecute(final WaitingTimeLoadResult r) {
        super.onPostExecute(r);
        WaitingTimeActivity activity = activityRef.get();
        if (activity != null) {
            TextView errorText = activity.findViewById(R.id.empty_text_view);
            // A cancelled task skips results, toasts and the countdown restart. It still stops the
            // refresh spinner and clears refreshTask below.
            if (!isCancelled()) {
                if (r.error != null) {
                    int error;
                    // Category 1 shows no_info, 2 shows no_internet, and any other value shows
                    // unable_fetch.
                    switch (FilterSettings.errorCategory(r.error.code)) {
                        case 1:
                            error = R.string.no_info;
                            break;
                        case 2:
                            error = R.string.no_internet;
                            break;
                        default:
                            error = R.string.unable_fetch;
                            break;
                    }
                    if (!ProbusApp.paused) {
                        AppUtils.showLongToast(activity, error);
                    }
                } else {
                    errorText.setText(R.string.no_results);
                    Intent intent = new Intent(activity, WaitingTimeActivity.class);
                    intent.putExtra("org.calrera.waitingTimes", r.results);
                    intent.putExtra("org.calrera.priorityLine", activity.priorityLine);
                    intent.putExtra("org.calrera.groupID", activity.groupId);
                    // Replacing the activity's intent keeps the latest results, priority line and
                    // group with the activity for later reads of getIntent.
                    activity.setIntent(intent);

                    ArrayList<String> direction = new ArrayList<>();
                    StopListManager$StopItem info = ProbusApp.instance.cacheStore.findStop((StopID) activity.stopIds.get(0));
                    // Directions come from the cached stop for the first stop id when one is
                    // found, else from activity.directions; "North,South" becomes the two entries
                    // North and South.
                    Collections.addAll(direction, info != null ? TextUtils.split(info.direction, ",") : TextUtils.split(activity.directions, ","));

                    activity.alerts = WaitingTimeActivity.collectAlerts(r.results.arrivalsList);
                    activity.adapter.updateResults(r.results, direction);
                    WaitingTimeFragment waitFragment = (WaitingTimeFragment) activity.getSupportFragmentManager().findFragmentById(2131362207);
                    activity.updateTimestamp();

                    // A zero updatedAt leaves the previous lastUpdate in place.
                    if (r.results.updatedAt > 0L) {
                        activity.lastUpdate = new Date(r.results.updatedAt);
                    }

                    // The first successful load after failed results enables the favourite action.
                    if (!activity.canFavourite) {
                        activity.canFavourite = true;
                        activity.invalidateOptionsMenu();
                    }
                }

                // The spinner action view is removed after both error and success.
                if (activity.refreshItem != null) {
                    activity.refreshItem.setActionView(null);
                }

                // After success or error, auto refresh restarts from the full interval.
                if (activity.autoRefreshEnabled) {
                    activity.secondsLeft = activity.refreshIntervalSeconds;
                    activity.scheduleAutoRefresh();
                }
            }
            activity.swipeRefresh.setRefreshing(false);
            activity.refreshTask = null;
        }
    }

    @Override
    public void onPreExecute() {
        WaitingTimeActivity activity = activityRef.get();
        if (activity != null) {
            if (activity.refreshItem != null) {
                activity.refreshItem.setActionView(R.layout.wtl_progress_spinner);
            }
            // A running countdown is cancelled so its onFinish cannot start a second refresh while
            // this one is loading.
            CountDownTimer timer = activity.countDownTimer;
            if (timer != null) {
                timer.cancel();
                activity.countDownTimer = null;
            }
            // The stop id list is read here on the UI thread for doInBackground; if the activity
            // is gone, stopIds stays null.
            stopIds = activity.stopIds;
        }
    }
}
