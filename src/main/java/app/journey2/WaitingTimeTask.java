/*
 * Fetches waiting times for a list of stops off the UI thread, then on success opens
 * WaitingTimeActivity with the results or on failure shows an error toast. onPreExecute asks the
 * presenter to show its dialog and onPostExecute asks it to hide it, so the dialog spans the whole
 * fetch. Display hints from the request are copied into task fields during the background step and
 * read back in the post-execute step.
 */
package app.journey2;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.RetrieverException;
import org.calrera.WaitingTimeResults;
import org.calrera.activities.WaitingTimeActivity;
import org.calrera.retrieval.BaseDataRetriever;
import settings.FilterSettings;

public final class WaitingTimeTask extends AsyncTask
{
    public final WaitingTimePresenter owner;
    public final BaseDataRetriever repository;
    public String priorityLine;
    public long groupId;
    public String stopName;

    public WaitingTimeTask(final WaitingTimePresenter waitingTimePresenter)
    {
        super();
        this.repository = ProbusApp.instance.getSalClient();
        this.groupId = -1L;
        this.owner = waitingTimePresenter;
    }

    @Override
    public final Object doInBackground(final Object[] params)
    {
        final WaitingTimeResult WaitingTimeResult = new WaitingTimeResult();
        try {
            final WaitingTimeRequest waitingTimeRequest = (WaitingTimeRequest) params[0];
            ArrayList list = waitingTimeRequest.stopIds;
            // Stored on the task because onPostExecute only receives the result holder.
            this.priorityLine = waitingTimeRequest.priorityLine;
            this.groupId = waitingTimeRequest.groupId;
            this.stopName = waitingTimeRequest.stopName;
            WaitingTimeResults waitingTimes = this.repository.getWaitingTimes(list);
            WaitingTimeResult.results = waitingTimes;
            // The requested stop id list is attached to the results as extraArrivals.
            waitingTimes.extraArrivals = list;
        } catch (RetrieverException re) {
            WaitingTimeResult.error = re;
        } catch (Exception ex2) {
            // Any non-retriever failure, including a bad cast of params[0], becomes code 1.
            WaitingTimeResult.error = new RetrieverException(1);
        }
        return WaitingTimeResult;
    }

    @Override
    public final void onPostExecute(final Object res)
    {
        final WaitingTimeResult waitingTimeResult = (WaitingTimeResult) res;
        // Hidden first, so the dialog closes even when the task was cancelled or the activity is
        // gone.
        owner.hideProgress();
        if (!isCancelled() && owner.getActivity() != null) {
            // Code 3 is broadcast after every uncancelled run that still has an activity, success
            // or failure.
            BroadcastIntents.sendBroadcast(owner.getActivity(), 3);
            if (waitingTimeResult.error != null) {
                int toastString;
                // Ordinals 1, 2 and 3 of the mapped code each pick a message; any other ordinal
                // uses the default.
                switch (FilterSettings.ordinalOf(waitingTimeResult.error.code)) {
                    case 1:
                        toastString = 2132017587;
                        break;
                    case 2:
                        toastString = 2132017588;
                        break;
                    case 3:
                        toastString = 2132017403;
                        break;
                    default:
                        toastString = 2132017578;
                }
                Toast.makeText(owner.getActivity(), toastString, Toast.LENGTH_LONG).show();
            } else if (waitingTimeResult.results != null) {
                final Intent intent = new Intent(owner.getActivity(), WaitingTimeActivity.class);
                intent.putExtra("org.calrera.waitingTimes", waitingTimeResult.results);
                if (!TextUtils.isEmpty(this.priorityLine)) {
                    intent.putExtra("org.calrera.priorityLine", this.priorityLine);
                }
                // -1 means no group, so the extra is only added for other ids.
                if (this.groupId != -1L) {
                    intent.putExtra("org.calrera.groupID", this.groupId);
                }
                if (!TextUtils.isEmpty(this.stopName)) {
                    intent.putExtra("org.calrera.stopName", this.stopName);
                }
                // A failure to start the activity falls back to the generic error toast.
                try {
                    owner.getActivity().startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(owner.getActivity(), R.string.generic_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onPreExecute()
    {
        owner.showProgress();
    }
}
