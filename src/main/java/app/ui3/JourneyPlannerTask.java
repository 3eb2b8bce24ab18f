/*
 * Runs a journey-planner request on a background thread and then, on the UI thread, merges the
 * result into the host JourneyResultActivity. doInBackground wraps either the returned info or the
 * caught RetrieverException in a JourneyResult, and onPostExecute decides by its error field. The
 * host's loadTask2 is cleared whenever a host is present, even after a failure or cancellation.
 */
package app.ui3;

import java.util.ArrayList;
import java.util.Collections;

import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.activities.JourneyResultActivity;
import org.calrera.retrieval.DataRetriever$JourneyPlannerInput;
import org.calrera.utils.DialogAsyncTask;

public final class JourneyPlannerTask extends DialogAsyncTask {
    public JourneyPlannerTask(
            boolean showDialog) {
        super(showDialog);
    }


    @Override
    public final Object doInBackground(Object[] params) {
        // Only inputs[0] is planned; any further inputs are ignored.
        DataRetriever$JourneyPlannerInput[] inputs = (DataRetriever$JourneyPlannerInput[]) params;
        JourneyResult ret = new JourneyResult();
        ret.error = null;
        ret.info = null;
        try {
            ret.info = ProbusApp.instance.getSalClient().planJourney(inputs[0]);
        } catch (RetrieverException e) {
            ret.error = e;
        }
        return ret;
    }

    @Override
    public final void onPostExecute(Object result) {
        JourneyResult jret = (JourneyResult) result;
        if(getHost() != null) {
            ((JourneyResultActivity)getHost()).loadTask2 = null;
            // Results are merged only when the task was not cancelled and no exception was caught,
            // so a failed request leaves the host's journey items and dates unchanged.
            if (!isCancelled() && jret.error == null) {
                ((JourneyResultActivity)getHost()).journeyInfo.journeyItems.addAll(jret.info.journeyItems);
                JourneyResultActivity.showRouteDetailsSort(((JourneyResultActivity)getHost()).journeyInfo);
                ((JourneyResultActivity)getHost()).detailsAdapter.setJourneyInfo(((JourneyResultActivity)getHost()).journeyInfo);
                ((JourneyResultActivity)getHost()).shownDates.add(jret.info.departureTime.getTime());
                // The dates are rebuilt in sorted order: the new departure time is appended, the
                // collection is copied and sorted, then written back, so repeated loads keep the
                // times ascending.
                ArrayList sortedDates = new ArrayList<>(((JourneyResultActivity) getHost()).shownDates);
                Collections.sort(sortedDates);
                ((JourneyResultActivity)getHost()).shownDates.clear();
                ((JourneyResultActivity)getHost()).shownDates.addAll(sortedDates);
                ((JourneyResultActivity)getHost()).setHeaderText(((JourneyResultActivity)getHost()).journeyInfo, jret.info.departureTime);
            }
        }
        super.onPostExecute(result);
    }
}
