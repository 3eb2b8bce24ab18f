package app.ui3;

import android.os.Handler;

import java.util.function.Consumer;

import app.dialogs.OptionItem;
import id.RouteDirections;
import org.calrera.activities.MainActivity;
import org.calrera.activities.WaitingTimeActivity;

/**
 * Routes a picked option to its host by kind. Kind 0 opens the picked direction of a line on MainActivity and
 * kind 1 its timetable there. Any other kind loads the timetable on WaitingTimeActivity. The host
 * must match the kind, or the cast throws.
 */
public final class StopActionConsumer implements Consumer {
    public final int kind;
    public final BaseActivity context;
    public final String line;
    public final RouteDirections target;

    public StopActionConsumer(BaseActivity context,
                              String line, RouteDirections target, int kind) {
        this.kind = kind;
        this.context = context;
        this.line = line;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                MainActivity mainObj = (MainActivity) context;
                OptionItem item = (OptionItem) o;
                Handler handler = MainActivity.mainHandler;
                // The option's key is the picked direction in every branch.
                String stopCode = item.key;
                mainObj.loadBusLine(target, stopCode, line);
                break;
            case 1:
                mainObj = (MainActivity) context;
                item = (OptionItem) o;
                handler = MainActivity.mainHandler;
                stopCode = item.key;
                mainObj.loadRouteDetails(target, line, stopCode);
                break;
            default:
                WaitingTimeActivity act = (WaitingTimeActivity) context;
                item = (OptionItem) o;
                stopCode = item.key;
                act.loadTimetable(target, line, stopCode);
                break;
        }
    }
}
