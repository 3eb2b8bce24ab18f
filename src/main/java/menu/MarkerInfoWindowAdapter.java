package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when a menu switches between its action and its overflow mode. */
public interface MarkerInfoWindowAdapter {
    void onMenuModeChange(MenuBuilder menu);
}
