/*
 * Loader with two modes fixed by the constructor: the JourneyListener constructor sets mode 0,
 * which fetches the direction list for a stop, and the boolean constructor sets mode 1, which
 * fetches a bus line's parameters. doInBackground reads only the first query in its argument
 * array, turns an empty response into RetrieverException code 2 and packs the outcome or error
 * into a result holder. onPostExecute then clears the host's load task and routes that holder to
 * the listener. The boolean constructor leaves listener null, so a mode-1 caller gets no callback
 * unless it assigns a BusLineListener there.
 */
package app.journey2;

import java.util.Date;

import id.RouteDirections;
import query.LineQuery;
import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.models.BusLineParams;
import org.calrera.retrieval.BaseDataRetriever;
import org.calrera.utils.DialogAsyncTask;

public abstract class FetchTask extends DialogAsyncTask
{
    /**
     * Any value other than 0 takes the bus-line branch in both switch statements.
     */
    public final int mode;
    public final BaseDataRetriever repository;
    public Object listener;

    public FetchTask(final boolean showDialog)
    {
        super(showDialog);
        this.repository = ProbusApp.instance.getSalClient();
        this.mode = 1;
    }

    public FetchTask(final JourneyListener listener)
    {
        super(true);
        this.repository = ProbusApp.instance.getSalClient();
        this.mode = 0;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] paramsIn)
    {
        switch (mode) {
            default:
                BusLineQuery[] busLineQueries = (BusLineQuery[]) paramsIn;
                final BusLineResult busLineResult = new BusLineResult();
                busLineResult.error = null;
                busLineResult.params = null;
                // With no host the result comes back with both fields null and no request is made.
                if (getHost() != null) {
                    try {
                        LineQuery localStopData = new LineQuery();
                        localStopData.line = busLineQueries[0].lineId;
                        localStopData.direction = busLineQueries[0].direction;
                        localStopData.knownRoutes = busLineQueries[0].options;
                        final BusLineParams busLine = repository.toBusLineParams(localStopData);
                        // An answer without routes counts as a failure, so listeners see error
                        // code 2 instead of an empty line.
                        if (busLine.routes.isEmpty()) {
                            throw new RetrieverException(2);
                        }
                        // Stamped with the wall-clock time in milliseconds when the fetch
                        // completes.
                        busLine.timestamp = new Date().getTime();
                        busLineResult.params = busLine;
                    } catch (RetrieverException ex) {
                        busLineResult.error = ex;
                    }
                }
                return busLineResult;
            case 0:
                StopQuery[] stopQuery = (StopQuery[]) paramsIn;
                StopResult stopResult = new StopResult();
                stopResult.error = null;
                stopResult.result = null;
                if (getHost() != null) {
                    try {
                        final String stopId = stopQuery[0].stopId;
                        RouteDirections stops = repository.fetchStopList(stopId);
                        // Same rule as the bus-line branch: zero directions become error code 2.
                        if (stops.directions.isEmpty()) {
                            throw new RetrieverException(2);
                        }
                        stopResult.result = stops;
                    } catch (RetrieverException ex) {
                        stopResult.error = ex;
                    }
                }
                return stopResult;
        }
    }

    @Override
    public final void onPostExecute(final Object resultConstructor)
    {

        switch (mode) {
            default:
                final BusLineResult res2 = (BusLineResult) resultConstructor;
                super.onPostExecute(res2);
                // A cancelled task, or one whose host is gone, still gets the base post-execute
                // handling but no listener call.
                if (!isCancelled() && getHost() != null) {
                    getHost().clearLoadTask();
                    BusLineListener busLineListener = (BusLineListener) listener;
                    if (busLineListener != null) {
                        if (res2.error == null) {
                            busLineListener.onBusLineLoaded(res2.params);
                        } else {
                            busLineListener.onError(res2.error.code);
                        }
                    }
                }
                return;
            case 0:
                final StopResult res3 = (StopResult) resultConstructor;
                if (isCancelled() || getHost() == null) {
                    super.onPostExecute(res3);
                } else {
                    getHost().clearLoadTask();
                    // Without a listener only the base handling runs.
                    if ((JourneyListener) listener == null) {
                        super.onPostExecute(res3);
                    } else if (res3.error == null) {
                        // Exactly one direction turns showProgress off before the base handling
                        // runs; two or more leave it as it was.
                        if (res3.result.directions.size() == 1) {
                            showProgress = false;
                        }
                        super.onPostExecute(res3);
                        ((JourneyListener) listener).onResult(res3.result);
                    } else {
                        super.onPostExecute(res3);
                        ((JourneyListener) listener).onError(res3.error.code);
                    }
                }
                return;
        }
    }
}
