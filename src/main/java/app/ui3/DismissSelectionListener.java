/*
 * Ends a custom nearby search on click: it hides the given panel and banner, turns the custom
 * search off, drops its address and asks MainActivity for a forced nearby refresh.
 */
package app.ui3;

import android.view.View;

import org.calrera.activities.MainActivity;

public final class DismissSelectionListener implements View.OnClickListener {

    public final MainActivity activity;
    public final View banner;
    public final View panel;

    public DismissSelectionListener(MainActivity activity, View panel, View banner) {
        this.activity = activity;
        this.panel = panel;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        panel.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        activity.customNearbySearch = false;
        activity.customNearbyAddress = null;

        // The time is reset before refreshNearby runs, so that call sees it as -1.
        activity.lastNearbyTime = -1;
        MainActivity.refreshNearby(activity, true);
    }
}
