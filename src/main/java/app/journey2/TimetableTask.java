/*
 * Timetable lookup that reads the first TimetableRequest, checks that its route map has an entry
 * for the destination, fetches the timetable from the app's data retriever and returns a
 * TimetableResult holding either the timetable or the RetrieverException. In mode 0, onPostExecute
 * either opens TimeTableActivity with that result or shows an error toast, then clears the host's
 * load task; any other mode only runs the base post-execute handling. Copying line, destination
 * and route map into the result lets the post-execute step work without the request.
 */
package app.journey2;

import android.content.Intent;
import android.widget.Toast;

import org.calrera.ProbusApp;
import org.calrera.R;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.activities.TimeTableActivity;
import org.calrera.models.RouteDetails;
import org.calrera.models.TimetableParams;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.DialogAsyncTask;
import settings.FilterSettings;

public abstract class TimetableTask extends DialogAsyncTask
{
    public final int mode;
    public TimetableTask(final int mode, final boolean showDialog)
    {
        super(showDialog);
        this.mode = mode;
    }

    @Override
    public Object doInBackground(final Object[] params)
    {
        final TimetableRequest timetableRequest = ((TimetableRequest[]) params)[0];
        final TimetableResult timetableResult = new TimetableResult();
        try {
            timetableResult.busLine = timetableRequest.busLine;
            timetableResult.destination = timetableRequest.destination;
            timetableResult.routeDetails = timetableRequest.routeDetails;
            // An empty map, or one missing the destination key, becomes code 4 before any fetch,
            // e.g. destination "A" with only key "B" fails here.
            if (timetableResult.routeDetails.isEmpty() || !timetableResult.routeDetails.containsKey(timetableResult.destination)) {
                throw new RetrieverException(4);
            }
            StopID stopID = ((RouteDetails) timetableResult.routeDetails.get(timetableResult.destination)).stopId;
            // A route entry without a stop id still goes ahead, with a StopID made of two empty
            // strings.
            if (stopID == null) {
                stopID = new StopID("", "");

            }
            // Only RetrieverException is caught; any other exception from the lookup is not turned
            // into a result.
            BaseDataRetriever repository = ProbusApp.instance.getSalClient();
            timetableResult.timetable = repository.getTimeTable(timetableRequest.busLine, timetableRequest.destination, stopID, timetableRequest.departure);
            return timetableResult;
        } catch (RetrieverException e2) {
            timetableResult.error = e2;
            return timetableResult;
        }
    }

    @Override
    public void onPostExecute(final Object resultConstructor)
    {
        switch (mode) {
            default:
                super.onPostExecute(resultConstructor);
                return;
            case 0:
                final TimetableResult timetableResult = (TimetableResult) resultConstructor;
                super.onPostExecute(timetableResult);
                // A cancelled task shows nothing but still reaches the load-task cleanup below.
                if (!isCancelled()) {
                    if (timetableResult.error == null) {
                        // An exception while building or starting the intent shows the generic
                        // error toast.
                        Intent intent = null;
                        try {
                            intent = new Intent(getHost(), TimeTableActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The TimetableParams extra repeats the line, destination and
                            // timetable that the next three extras also carry separately.
                            intent.putExtra("org.calrera.params", new TimetableParams(timetableResult.busLine, timetableResult.destination, timetableResult.timetable, timetableResult.routeDetails));
                            intent.putExtra("org.calrera.dest", timetableResult.destination);
                            intent.putExtra("org.calrera.busLine", timetableResult.busLine);
                            intent.putExtra("org.calrera.timetable", timetableResult.timetable);
                            if (getHost() != null) {
                                getHost().startActivity(intent);
                            }
                        } catch (Exception ex) {
                            if (getHost() != null) {
                                Toast.makeText(getHost(), R.string.generic_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        int errorMsg;
                        // The code is mapped through FilterSettings.ordinalOf first: ordinals 1
                        // and 2 pick their own messages, and every other ordinal picks the default
                        // one.
                        switch (FilterSettings.ordinalOf(timetableResult.error.code)) {
                            case 1:
                                errorMsg = 2132017402;
                                break;
                            case 2:
                                errorMsg = 2132017588;
                                break;
                            default:
                                errorMsg = 2132017578;
                        }
                        if (getHost() != null) {
                            Toast.makeText(getHost(), errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Cleanup runs whether the task was cancelled, failed or succeeded, as long as the
                // host is still there.
                if (getHost() == null) {
                    return;
                }
                getHost().clearLoadTask();
        }
    }

}
