package widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when the pointer enters or leaves an item of a shown menu. */
public interface MenuHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItem item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
