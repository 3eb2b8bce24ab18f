package menu;

import android.view.MenuItem;

/** Called with the item picked from one of the app's popup menus. */
public interface MenuItemClickListener {
    void onMenuItemClick(MenuItem item);
}
