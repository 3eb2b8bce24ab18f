/*
 * Mutable holder for a route search's query, label, stop presenter, nearby-search options, running
 * task and expanded flag.
 */
package app.ui3;

import presenter.ActivityPresenter;
import org.calrera.utils.DialogAsyncTask;

public final class RouteSearchState {
    public String query;
    public String label;
    public ActivityPresenter stop;
    public NearbySearchTask options;
    public DialogAsyncTask task;
    public boolean expanded;
}
