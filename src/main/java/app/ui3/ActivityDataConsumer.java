/*
 * Passes a chosen OptionItem's key to one screen: kind 0 loads bus route data in a
 * BusRoutesActivity, and every other kind loads a timetable in a TimeTableActivity.
 */
package app.ui3;

import java.util.function.Consumer;

import app.dialogs.OptionItem;
import org.calrera.activities.BusRoutesActivity;
import org.calrera.activities.TimeTableActivity;

public final class ActivityDataConsumer implements Consumer<Object>
{
    public final BaseActivity target;
    public final int kind;

    public ActivityDataConsumer(BaseActivity target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object o)
    {
        // Both branches cast without checks, so kind must match the target's class and each value
        // must be an OptionItem.
        switch(kind) {
            case 0:
                BusRoutesActivity activity = (BusRoutesActivity) target;
                OptionItem routeOption = (OptionItem) o;
                activity.loadRouteData(routeOption.key);
                break;
            default:
                TimeTableActivity activity1 = (TimeTableActivity) target;
                OptionItem timetableOption = (OptionItem) o;
                activity1.loadTimetable(timetableOption.key);
                break;
        }
    }
}
