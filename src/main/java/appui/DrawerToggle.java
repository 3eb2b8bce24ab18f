/*
 * Links the main screen's drawer layout to its toolbar's navigation button, which opens and closes
 * the drawer; the two strings describe those actions for accessibility services.
 */
package appui;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.calrera.R;

/** The toolbar's drawer button of the main screen. */
public final class DrawerToggle extends ActionBarDrawerToggle {
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    }
}
