/*
 * Data for one navigation drawer entry: title, icon and id are fixed at construction, while
 * subtitle, description, badge count, label and tag stay mutable, with tag starting empty.
 */
package app.ui3;

import android.graphics.drawable.Drawable;

public final class DrawerItem {
    public final String title;
    public String subtitle;
    public final Drawable icon;
    public String description;
    public int badgeCount;
    public final int itemId;
    public String tag;
    public String label;
    public DrawerItem(String title, String sub, Drawable icon, int id) {
        this.title = title;
        this.subtitle = sub;
        tag = "";
        this.icon = icon;
        itemId = id;
    }
}
