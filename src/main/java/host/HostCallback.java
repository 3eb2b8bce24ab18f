package host;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when an item of a menu is selected; true when it was handled. */
public interface HostCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
