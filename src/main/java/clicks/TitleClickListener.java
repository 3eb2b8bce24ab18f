/*
 * Opens a popup of nearby result kinds from the main screen's toolbar title. Picking a kind other
 * than the current one switches the nearby page to it and retitles the screen.
 */
package clicks;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import id.SearchResultType;
import org.calrera.R;
import org.calrera.activities.MainActivity;

/**
 * Kind 9: the toolbar title of the main screen. On the nearby page it offers the kinds of nearby
 * results (stops, lines, stations) and shows the one picked.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public TitleClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup opens only on page 2; a null pager or any other page ignores the tap.
        if (activity.viewPager == null || activity.viewPager.getCurrentItem() != 2) {
            return;
        }
        PopupMenu popup = new PopupMenu(activity, view);
        Menu menu = popup.getMenu();
        // Each item id is its type's ordinal, so the click handler can index values() to get the
        // type back.
        menu.add(0, SearchResultType.BUS_STOP.ordinal(), 0, R.string.nearby_bus_stops);
        menu.add(0, SearchResultType.ROUTE.ordinal(), 1, R.string.nearby_routes);
        menu.add(0, SearchResultType.STATION.ordinal(), 2, R.string.nearby_stations);
        popup.setOnMenuItemClickListener(item -> {
            SearchResultType type = SearchResultType.values()[item.getItemId()];
            // Picking the kind already shown is consumed without reloading.
            if (type != activity.nearbyType) {
                MainActivity.setNearbyType(activity, type);
                activity.updateTitleForPage();
            }
            return true;
        });
        popup.show();
    }
}
