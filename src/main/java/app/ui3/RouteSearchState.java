package app.ui3;

import app.stops.StopItem;
import org.calrera.utils.DialogAsyncTask;

/**
 * Plain holder. References start null and expanded starts false.
 */
public final class RouteSearchState {
    public String query;
    public String label;
    public StopItem stop;
    public NearbySearchTask options;
    public DialogAsyncTask task;
    public boolean expanded;
}
