package listeners;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.ui2.BusRoutesFragment;
import org.calrera.R;
import org.calrera.StopID;

/** Opens the stop menu of a row in a line's stop list: add to favourites, map, street view. */
public final class DirectionListener {
    public final BusRoutesFragment callbacks;

    public DirectionListener(BusRoutesFragment fragment) {
        this.callbacks = fragment;
    }

    public void onStopSelected(StopID stopId) {
        View list = callbacks.getView();
        // The row and its menu button carry the StopID as their tag; the menu opens on the row.
        View anchor = list != null ? list.findViewWithTag(stopId) : null;
        if (anchor == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(callbacks.requireContext(), anchor);
        Menu menu = popupMenu.getMenu();
        menu.add(0, R.string.add_favourites, 0, R.string.add_favourites);
        menu.add(0, R.string.see_map, 0, R.string.see_map);
        menu.add(0, R.string.see_streetview, 0, R.string.see_streetview);
        popupMenu.setOnMenuItemClickListener(item -> {
            BusRoutesFragment.handleContextMenu(callbacks, item.getItemId(), stopId);
            return true;
        });
        popupMenu.show();
    }
}
