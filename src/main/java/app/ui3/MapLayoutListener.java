/*
 * Sets up the journey badge on a MainActivity text view at its first global layout. The badge is
 * created, styled and attached hidden, and updateJourneyBadge then decides whether to show it. A
 * TextColorLayoutListener added last attaches the badge again on each later layout change.
 */
package app.ui3;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import app.util.AppUtils;
import org.calrera.R;
import org.calrera.activities.MainActivity;

public final class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final TextView view;

    public MapLayoutListener(MainActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        activity.journeyBadge = BadgeDrawable.create(activity);
        Resources resources = activity.getResources();
        activity.journeyBadge.setBackgroundColor(resources.getColor(R.color.badgeBG, null));
        activity.journeyBadge.setBadgeTextColor(-1);
        activity.journeyBadge.setHorizontalOffset(AppUtils.dpToPx(activity, 16.0F));
        activity.journeyBadge.setVerticalOffset(AppUtils.dpToPx(activity, 18.0F));
        // Hidden until updateJourneyBadge finds changed options.
        activity.journeyBadge.setVisible(false);
        BadgeUtils.attachBadgeDrawable(activity.journeyBadge, view);
        // Removing this listener limits the setup to one pass; otherwise every layout would create
        // and attach a new badge.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.updateJourneyBadge();
        view.addOnLayoutChangeListener(new TextColorLayoutListener(this, view));
    }
}
