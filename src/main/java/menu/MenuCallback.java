package menu;

/** Told when a menu closes or a submenu opens; onOpenSubMenu returns whether it handled it. */
public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
