package widget;

import android.view.MenuItem;

/** Told when an item of a menu is clicked; true when it was handled. */
public interface MenuItemSelectionHandler {
    boolean onMenuItemClick(MenuItem item);
}
