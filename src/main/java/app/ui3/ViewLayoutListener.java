/*
 * Listens on the main screen for side-panel toggles and window insets. A toggle updates the
 * floating button in view mode 1. When the panel opens, it also logs analytics, inflates the
 * nearby list header once with its shortcut buttons and distance text, and sets the favourite
 * header and menu list visibility from the sort setting. Insets are handled only until the
 * keyboard's bottom inset reads zero; the listener then removes itself, unregisters the back
 * callback and switches the activity to mode 1.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import java.util.Objects;
import java.util.WeakHashMap;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.journey2.ToggleListener;
import settings.FilterSettings;
import view.flow.ViewCompatHelper;
import org.calrera.R;
import org.calrera.activities.MainActivity;

public final class ViewLayoutListener implements OnApplyWindowInsetsListener, ToggleListener {

    public final MainActivity activity;
    public final View rootView;

    public ViewLayoutListener(MainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onToggled(boolean sidePanelOpen) {
        // Nothing runs before the pager exists.
        if (activity.viewPager == null) {
            return;
        }
        // In view mode 1 the button shows only on page 1 with the panel closed and is hidden in
        // every other case; other modes leave it alone.
        if (activity.viewMode == 1) {
            if (activity.viewPager.getCurrentItem() == 1) {
                if (sidePanelOpen) {
                    activity.fab.hide();
                } else {
                    activity.fab.show();
                }
            } else {
                activity.fab.hide();
            }
        }
        if (sidePanelOpen) {
            activity.logAnalytics();
            View pageNearbyView = (View) activity.pagerAdapter.views.get(1);
            // panel opening: add header to list view if needed
            final ViewStub listHeaderStub = pageNearbyView.findViewById(R.id.nearby_list_header_stub);
            // A ViewStub is replaced by its layout once inflated, so later openings find no stub
            // and skip this setup.
            if (listHeaderStub != null) {
                listHeaderStub.inflate();
                // The four shortcut buttons share one listener class, each with its own action
                // number from 1 to 4.
                rootView.findViewById(R.id.btn_home).setOnClickListener(
                        new MainActivityClickListener(activity, 1));
                rootView.findViewById(R.id.btn_work).setOnClickListener(
                        new MainActivityClickListener(activity, 2));
                rootView.findViewById(R.id.btn_school).setOnClickListener(
                        new MainActivityClickListener(activity, 3));
                rootView.findViewById(R.id.btn_custom).setOnClickListener(
                        new MainActivityClickListener(activity, 4));
                TextView nearbyText = rootView.findViewById(R.id.nearby_text);
                Context ctx = activity.getApplicationContext();
                SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
                // Distance preference "1" gives 600 with one unit string; any other value,
                // including the default "0", gives 500 with another.
                String distanceIndex = prefs.getString("distance", "0");
                String distance;
                if (Objects.equals(distanceIndex, "1")) {
                    distance = "600 " + activity.getString(2132017854);
                } else {
                    distance = "500 " + activity.getString(2132017490);
                }
                // The chosen distance fills the placeholder in the nearby heading, for example
                // "500 " plus the unit.
                nearbyText.setText(String.format(activity.getString(2132017698), distance));
            }
            // Sort ordinals 0, 1 and 3 show the menu list and hide the favourite header; 2 does
            // the reverse and also hides the favourite hint; other ordinals change nothing.
            switch (FilterSettings.ordinalOf(activity.favouriteSort)) {
                case 0:
                case 1:
                    rootView.findViewById(R.id.card_favourite_header).setVisibility(View.GONE);
                    rootView.findViewById(R.id.main_menu_list).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    rootView.findViewById(R.id.card_favourite_header).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.main_menu_list).setVisibility(View.GONE);
                    TextView hint = activity.findViewById(R.id.fav_hint);
                    hint.setVisibility(View.GONE);
                    break;
                case 3:
                    rootView.findViewById(R.id.card_favourite_header).setVisibility(View.GONE);
                    rootView.findViewById(R.id.main_menu_list).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View __, WindowInsetsCompat insets) {
        Handler handler = MainActivity.mainHandler;
        // keyboard no longer showing: stop listening for insets and reset the mode
        if (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom == 0) {
            View root = rootView.getRootView();
            WeakHashMap map = ViewCompatHelper.weakViewMap;
            // Clearing the listener on the root view stops later insets from reaching this object.
            ViewCompat.setOnApplyWindowInsetsListener(root, null);
            activity.unregisterBackCallback();
            activity.setMode(1, true);
        }
        // Insets are returned unconsumed, so later handlers still see them.
        return insets;
    }
}
