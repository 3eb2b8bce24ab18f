/*
 * Handles clicks on StopListAdapter2 stop rows by mode. Mode 0 opens a popup with three stop
 * actions, and any other mode opens the stop's arrivals through the host activity. Both modes read
 * the StopID from the clicked view's tag. The non-menu mode throttles clicks with the adapter's
 * lastUpdate time, so all such listeners of one adapter share a single throttle.
 */
package alerts;

import android.content.Context;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.billing.MultiTaskHandler;
import app.ui3.MainActivityHolder;
import org.calrera.ProbusApp;
import org.calrera.StopID;
import org.calrera.StopListManager$StopItem;

public final class StopMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final StopListAdapter2 owner;

    public StopMenuClickListener(StopListAdapter2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                StopID i = (StopID) v.getTag();
                MainActivityHolder h = owner.host;

                Context context = h.activity;

                // No menu is shown for an empty stop id.
                if (i.isEmpty())
                    return;

                // No menu is shown either when the cached stop list is empty or its first entry
                // has no stop id.
                if (ProbusApp.instance.cacheStore.getStops().isEmpty()
                        || ((StopListManager$StopItem) ProbusApp.instance.cacheStore.getStops().get(0)).stopId == null)
                    return;

                PopupMenu popupMenu = new PopupMenu(context, v);
                Menu menu = popupMenu.getMenu();
                menu.add(0, 1, 0, context.getString(2132017483));
                menu.add(0, 3, 0, context.getString(2132017485));
                // All three items have order 0, so they appear in the order added, with item ids
                // 1, 3 and 2.
                menu.add(0, 2, 0, context.getString(2132017489));

                // The handler receives the host and the stop id and acts on whichever item is
                // picked.
                MultiTaskHandler handler = new MultiTaskHandler(18, h, i);
                popupMenu.setOnMenuItemClickListener(item -> {
                    handler.onMenuItemClick(item);
                    return true;
                });
                popupMenu.show();
                break;
            }
            default: {
                // Ignore clicks coming less than a second after the previous one
                long now = SystemClock.elapsedRealtime();
                // lastUpdate moves only when a click is accepted. With clicks at 5000, 5600 and
                // 6000 ms, the click at 5600 is ignored and the one at 6000 is accepted because
                // 1000 ms have passed since 5000. The time is recorded even if the stop id turns
                // out to be empty.
                if (now - owner.lastUpdate >= 1000) {
                    owner.lastUpdate = now;

                    StopID i = (StopID) v.getTag();
                    MainActivityHolder h = owner.host;

                    if (!i.isEmpty())
                        h.activity.fetchStopInfo(i);
                }
                break;
            }
        }
    }
}
