package androidx.appcompat.widget;

import menu.MenuCallback;
import menu.MenuModel;

/** The state of an action menu presenter: E its callback, C its own menu, Y the open submenu's item id. */
public class b_2 {
    public MenuCallback E;
    public MenuModel C;
    public int Y;
}
