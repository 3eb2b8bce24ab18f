/*
 * Option callback for the waiting time screen. It takes the picked option's key as a filter value
 * and asks the activity to load the target bus line with it, together with the stop code and stop
 * id fixed at construction.
 */
package app.ui3;

import java.util.function.Consumer;

import app.dialogs.OptionItem;
import id.RouteDirections;
import org.calrera.StopID;
import org.calrera.activities.WaitingTimeActivity;

public final class WaitingTimeConsumer implements Consumer {
    public final WaitingTimeActivity activity;
    public final RouteDirections target;
    public final String stopCode;
    public final StopID stopId;

    public WaitingTimeConsumer(WaitingTimeActivity activity,
                               RouteDirections target, String stopCode, StopID stopId) {
        this.activity = activity;
        this.target = target;
        this.stopCode = stopCode;
        this.stopId = stopId;
    }

    @Override
    public void accept(Object o) {
        OptionItem item = (OptionItem) o;
        String filterValue = item.key;
        activity.loadBusLine(target, filterValue, stopCode, stopId);
    }
}
