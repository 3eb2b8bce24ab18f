package bars;

import androidx.appcompat.view.menu.MenuBuilder;

/** A toolbar's listener for mode changes of its menu. */
public interface MenuCallback {
    void onMenuModeChange(MenuBuilder menu);
}
