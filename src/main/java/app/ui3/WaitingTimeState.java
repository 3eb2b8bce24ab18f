/*
 * Groups mutable state for waiting-time loading: the load task, a DialogAsyncTask, and the route,
 * direction, stop id and stop name.
 */
package app.ui3;

import org.calrera.StopID;
import org.calrera.utils.DialogAsyncTask;

public final class WaitingTimeState {

    public DialogAsyncTask helper;
    public WaitingTimeLoadTask task;
    public String routeId;
    public String direction;
    public StopID stopId;
    public String stopName;

    public WaitingTimeState() {

    }
}
