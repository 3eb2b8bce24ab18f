package menu;

/** A menu that can hold submenus: getRootMenu is the top one, close closes it. */
public interface MenuModel {
    MenuModel getRootMenu();

    void close(boolean allMenusAreClosing);
}
