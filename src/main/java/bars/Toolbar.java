package bars;

import widget.ToolbarItemClickListener;

/**
 * A toolbar's menu plumbing: x its menu view, j0 its menu providers, r0 its menu mode listener,
 * l0 its item click listener.
 */
public final class Toolbar {
    public ActionMenuView x;
    public final MenuHostRegistry j0 = new MenuHostRegistry();
    public MenuCallback r0;
    public ToolbarItemClickListener l0;
}
