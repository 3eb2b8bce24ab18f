package menu;

import android.view.MenuItem;

/** A submenu: the menu it opens from and the item that opens it. */
public interface SubMenuModel extends MenuModel {
    MenuModel getParentMenu();

    MenuItem getItem();
}
