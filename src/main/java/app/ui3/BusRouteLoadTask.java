/*
 * Loads the routes serving a stop in the background and, on success, opens BusRoutesActivity with
 * them. doInBackground uses only the first StopEntry. It fetches the direction map for the stop's
 * name, picks the direction id matching the stop's code, and turns both into BusLineParams through
 * the repository. The outcome travels to onPostExecute in a LineLoadResult holding either params
 * or an error. onPostExecute clears the host's load task and dismisses the dialog. It then either
 * starts the routes screen, shows a no-results toast, or shows an error toast.
 */
package app.ui3;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.models.BusLineParams;
import org.calrera.models.RouteDetails;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.DialogAsyncTask;
import query.LineQuery;
import settings.FilterSettings;

public final class BusRouteLoadTask extends DialogAsyncTask {
    public final BaseDataRetriever repository;

    public BusRouteLoadTask() {
        super(true);
        // The retriever is taken from the application-wide instance once, when the task is
        // created.
        repository = ProbusApp.instance.getSalClient();
    }

    @Override
    public final Object doInBackground(Object[] entryArray) {
        StopEntry[] objs = (StopEntry[]) entryArray;
        final BaseDataRetriever repo = this.repository;
        LineLoadResult result = new LineLoadResult();
        result.error = null;
        result.params = null;
        // Without a host, the result returns with both params and error null.
        if(this.getHost() != null) {
            try {
                StopEntry stopEntry = objs[0];
                String stopName = stopEntry.name;
                String stopTag = stopEntry.code;
                StopID stopId = stopEntry.stopId;
                HashMap routes = repo.fetchStopList(stopName).directions;
                // An empty direction map falls through with neither params nor error set.
                // onPostExecute shows that as the no-results toast.
                if(!routes.isEmpty()) {
                    // If the task was cancelled after the fetch, the result carries
                    // RetrieverException(2) instead of params.
                    if(!isCancelled()) {
                        String selectionID = "";
                        // A plain code matches the first key whose part before the first '-'
                        // equals it, ignoring case. For example, code "12" selects key "12-North".
                        // Empty keys split to an empty array and are skipped. If nothing matches,
                        // selectionID stays "".
                        if(!stopTag.startsWith("_DIRECTION_ID_")) {
                            for(Map.Entry tag : (Set<Map.Entry>) routes.entrySet()) {
                                String id = (String) tag.getKey();
                                String[] parts = TextUtils.split(id, "-");
                                if(parts.length > 0) {
                                    if(stopTag.equalsIgnoreCase(parts[0])) {
                                        selectionID = id;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // 14 is the length of the "_DIRECTION_ID_" prefix, so the rest must
                            // equal a key exactly.
                            String id2 = stopTag.substring(14);
                            for(Map.Entry route : (Set<Map.Entry>) routes.entrySet()) {
                                if(((String) route.getKey()).equals(id2)) {
                                    selectionID = (String) route.getKey();
                                    break;
                                }
                            }
                        }
                        LineQuery lineRequest = new LineQuery();
                        lineRequest.line = stopName;
                        lineRequest.knownRoutes = routes;
                        BusLineParams params = repo.toBusLineParams(lineRequest);
                        // The timestamp is set one second ahead of the current time in
                        // milliseconds.
                        params.timestamp = new Date().getTime() + 1000L;
                        params.selectionID = selectionID;
                        // The lookup yields null when selectionID is "" or absent from
                        // params.routes. The stop id is then not attached.
                        RouteDetails details = (RouteDetails) params.routes.get(selectionID);
                        if(details != null) {
                            details.stopId = stopId;
                        }
                        result.params = params;
                        return result;
                    }
                    result.error = new RetrieverException(2);
                    return result;
                }
            } catch(RetrieverException e) {
                // A retrieval failure is reported through the result rather than thrown out of the
                // background thread.
                result.error = e;
            }
        }

        return result;
    }

    @Override
    public final void onPostExecute(Object o) {
        LineLoadResult result = (LineLoadResult) o;
        super.onPostExecute(result);
        if(this.getHost() != null) {
            // The host drops its reference to this task before any message or navigation happens.
            this.getHost().clearLoadTask();
            super.dismissDialog();
            // A cancelled task shows nothing, even when a result or error is present.
            if(!isCancelled()) {
                RetrieverException error = result.error;
                if(error == null) {
                    BusLineParams params = result.params;
                    // Params that are null or hold no routes lead to the no-results toast instead
                    // of navigation.
                    if(params != null && !params.routes.isEmpty()) {
                        Intent intent = new Intent(this.getHost(), BusRoutesActivity.class);
                        intent.putExtra("org.calrera.params", params);
                        intent.setFlags(536870912);
                        this.getHost().startActivity(intent);
                        return;
                    }
                    Toast.makeText(this.getHost(), 2132017402, Toast.LENGTH_LONG).show();
                    return;
                }
                Toast errorMsg = Toast.makeText(this.getHost(), getErrorMessageId(error), Toast.LENGTH_LONG);
                errorMsg.show();
            }
        }
    }

    /**
     * Picks the error string from the category that FilterSettings.typeOf gives for the error
     * code. Categories 1 and 2 and all others each map to their own message.
     */
    private static int getErrorMessageId(RetrieverException error) {
        int errorType = FilterSettings.typeOf(error.code);
        return errorType != 1 ? errorType != 2 ? 2132017578 : 2132017588 : 2132017585;
    }

}
