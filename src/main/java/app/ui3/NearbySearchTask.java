/*
 * Background task that finds stops near a location and then their routes, showing each stage on
 * the main screen as it arrives. doInBackground publishes one progress update per stage.
 * onProgressUpdate tells the stages apart by counting the updates it has received. onPostExecute
 * clears the activity's nearby task reference and hides the progress indicator. Any exception
 * during retrieval is swallowed, so the returned value is null or the result of the last stage
 * reached.
 */
package app.ui3;

import com.google.android.gms.maps.model.LatLng;

import org.calrera.ProbusApp;
import org.calrera.activities.MainActivity;
import org.calrera.models.LocationCoords;
import org.calrera.retrieval.AbstractStopInfoRetriever$NearbySearchResult;
import app.journey2.StopRepository;
import app.journey2.TimetableTask;

public final class NearbySearchTask extends TimetableTask {
    public NearbySearchTask(int id, boolean forceUseNetwork) {
        super(id, forceUseNetwork);
    }

    /**
     * Counts every progress update, including those ignored because the host is gone or the result
     * is null. This keeps the second update mapped to the routes stage.
     */
    public int progressIndex;

    @Override
    public final Object doInBackground(Object[] params) {
        LatLng[] locations = (LatLng[]) params;
        AbstractStopInfoRetriever$NearbySearchResult nearbySearchResult = null;

        try {
            // Only the first location is used. With no host or a null first location, no lookup
            // runs and null is returned.
            if (getHost() != null && locations[0] != null) {
                // Each stage gets its own one-element array, so each publishProgress call carries
                // only that stage's result.
                AbstractStopInfoRetriever$NearbySearchResult[] routesResult = new AbstractStopInfoRetriever$NearbySearchResult[1];
                AbstractStopInfoRetriever$NearbySearchResult[] result = new AbstractStopInfoRetriever$NearbySearchResult[1];

                StopRepository retriever = ProbusApp.instance.createDependencies();
                LatLng location = locations[0];
                nearbySearchResult = retriever.getNearbyStops(
                        new LocationCoords(location.latitude, location.longitude));
                result[0] = nearbySearchResult;
                publishProgress(result);

                // If getRoutesForStops throws, the nearby stops result from the first stage is
                // what gets returned.
                nearbySearchResult = retriever.getRoutesForStops(nearbySearchResult.stops);
                routesResult[0] = nearbySearchResult;
                publishProgress(routesResult);
                retriever.close();
            }

        } catch (final Exception ignored) {
        }
        return nearbySearchResult;
    }

    // the first update carries the nearby stops, the second one the stops with their routes
    @Override
    public final void onProgressUpdate(Object[] values) {
        AbstractStopInfoRetriever$NearbySearchResult[] results = (AbstractStopInfoRetriever$NearbySearchResult[]) values;
        if (getHost() != null && !isCancelled() && results[0] != null) {
            int i = progressIndex;
            // Count 0 goes to updateResults and count 1 to setNearbyStops. Any later count is
            // ignored.
            if (i != 0) {
                if (i == 1) {
                    ((MainActivity) getHost()).nearbyAdapter.setNearbyStops(results[0]);
                }
            } else {
                ((MainActivity) getHost()).nearbyAdapter.updateResults(results[0]);
            }
        }
        progressIndex += 1;
    }

    @Override
    public final void onPostExecute(Object result) {
        // The superclass handling runs before the activity's task reference is cleared.
        super.onPostExecute((AbstractStopInfoRetriever$NearbySearchResult) result);
        if (getHost() != null) {
            ((MainActivity) getHost()).nearbyLocationTask = null;
            ((MainActivity) getHost()).showNearbyProgress(false);
        }
    }
}
