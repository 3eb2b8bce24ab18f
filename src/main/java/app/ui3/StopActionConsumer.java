package app.ui3;

import android.os.Handler;

import java.util.function.Consumer;

import app.dialogs.OptionItem;
import id.RouteDirections;
import org.calrera.activities.MainActivity;
import org.calrera.activities.WaitingTimeActivity;

/**
 * Routes a picked option to its host by kind. Kind 0 loads a stop on MainActivity and kind 1 loads
 * route directions there. Any other kind loads route directions on WaitingTimeActivity. The host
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
                // The option's key serves as the stop code in every branch.
                String stopCode = item.key;
                mainObj.loadStopAt(target, line, stopCode);
                break;
            case 1:
                mainObj = (MainActivity) context;
                item = (OptionItem) o;
                handler = MainActivity.mainHandler;
                stopCode = item.key;
                mainObj.loadRouteDirections(target, line, stopCode);
                break;
            default:
                WaitingTimeActivity act = (WaitingTimeActivity) context;
                item = (OptionItem) o;
                int flag = WaitingTimeActivity.NO_OP_FLAG;
                stopCode = item.key;
                act.loadRouteDirections(target, line, stopCode);
                break;
        }
    }
}
