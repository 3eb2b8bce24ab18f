package ui;

import android.view.MenuItem;
import android.view.Window;

import widget.ToolbarItemClickListener;

/** A toolbar's item click listener that hands the item to its window's callback. */
public final class ViewLayoutListener implements ToolbarItemClickListener {
    public final ToolbarWindow owner;

    public ViewLayoutListener(ToolbarWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return owner.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
