package actions;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import menu.ShownMenu;

/**
 * Kind 3: the delayed step of hovering an item of a cascading menu. The menu shown after the
 * hovered one closes, and the item opens its submenu when it has one.
 */
public final class DeferredAction implements Runnable {
    public final Object owner;
    public final ShownMenu next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;
    public final boolean flag;

    public DeferredAction(Object owner, ShownMenu next, MenuItem item, MenuBuilder menu, int kind, boolean flag) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(flag);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
