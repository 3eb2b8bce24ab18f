package bars;

import menu.MarkerInfoWindowAdapter;
import widget.MenuItemSelectionHandler;

/**
 * The menu part of a toolbar: V hears its mode changes, d0 its item clicks, T shows its overflow.
 */
public final class ActionMenuView {
    public MarkerInfoWindowAdapter V;
    public MenuItemSelectionHandler d0;
    public OverflowPresenter T;
}
